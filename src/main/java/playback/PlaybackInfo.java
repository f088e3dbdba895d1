/*
 * Immutable snapshot of player state, apart from four volatile position fields that can be
 * rewritten in place. Each copyWith method builds a fresh instance that differs only in the fields
 * it names, so a holder of an older snapshot keeps its own values. Position is extrapolated from
 * the last stored position and the realtime stamp taken with it, and only copyWithNewPosition and
 * copyWithEstimatedPosition refresh that stamp.
 */
package playback;

import android.os.SystemClock;

import g2.r;

import java.util.List;

import playback.l_2;

public final class PlaybackInfo {

    public final h1.j0_2 timeline;
    public final r.b_2 periodId;
    public final long startPositionUs;
    public final long requestedContentPositionUs;
    /**
     * Compared against 3 in isPlaying; createDummy starts it at 1.
     */
    public final int playbackState;
    /**
     * May be null, as createDummy shows.
     */
    public final l_2 playbackError;
    public final boolean isLoading;
    public final g2.n0_2 trackGroups;
    public final k2.l_2 trackSelectorResult;
    public final List<h1.x_2> staticMetadata;
    public final r.b_2 loadingMediaPeriodId;
    public final boolean playWhenReady;
    public final int playWhenReadyChangeReason;
    public final h1.c0_2 playbackParameters;
    /**
     * The four volatile fields are not final, so they can change after construction; volatile
     * makes each write visible to other threads, but a pair of them is not updated atomically.
     */
    public volatile long bufferedPositionUs;

    public volatile long totalBufferedDurationUs;

    public volatile long positionUs;

    /**
     * Realtime stamp in milliseconds for positionUs, read by getEstimatedPositionUs to measure
     * elapsed time.
     */
    public volatile long positionRealtimeMs;

    /**
     * Carried through every copy unchanged; only the constructor sets it.
     */
    public final boolean sleepingForOffload;

    /**
     * Shared by createDummy as both the playing and the loading period id; its key is a new Object
     * created once per class load.
     */
    public static final r.b_2 dummyMediaPeriodId =
            new r.b_2(new Object());

    /**
     * Initial state: the dummy period id for both playing and loading periods, playbackState 1, no
     * error, not loading, playWhenReady false with reason 0, and every buffered and position value
     * at zero; the remaining values are shared constants of their types.
     */
    public static PlaybackInfo createDummy(k2.l_2 emptyTrackSelectorResult) {
        return new PlaybackInfo(
                h1.j0_2.a,
                dummyMediaPeriodId,
                -9223372036854775807L,
                0,
                1,
                null,
                false,
                g2.n0_2.d,
                emptyTrackSelectorResult,
                v7.n0_2.e,
                dummyMediaPeriodId,
                false,
                0,
                h1.c0_2.d,
                0,
                0,
                0,
                0,
                false);
    }

    /**
     * Takes every field in declaration order and stores the references as given; nothing is
     * validated.
     */
    public PlaybackInfo(
            h1.j0_2 timeline,
            r.b_2 periodId,
            long startPositionUs,
            long requestedContentPositionUs,
            int playbackState,
            l_2 playbackError,
            boolean isLoading,
            g2.n0_2 trackGroups,
            k2.l_2 trackSelectorResult,
            List<h1.x_2> staticMetadata,
            r.b_2 loadingMediaPeriodId,
            boolean playWhenReady,
            int playWhenReadyChangeReason,
            h1.c0_2 playbackParameters,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long positionUs,
            long positionRealtimeMs,
            boolean sleepingForOffload) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.staticMetadata = staticMetadata;
        this.loadingMediaPeriodId = loadingMediaPeriodId;
        this.playWhenReady = playWhenReady;
        this.playWhenReadyChangeReason = playWhenReadyChangeReason;
        this.playbackParameters = playbackParameters;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
        this.positionRealtimeMs = positionRealtimeMs;
        this.sleepingForOffload = sleepingForOffload;
    }

    /**
     * Replaces the period, positions and track data while keeping state, error, loading flags and
     * buffered position. The third argument is stored as startPositionUs and the fourth as
     * requestedContentPositionUs, and the realtime stamp is taken now so estimation restarts from
     * positionUs.
     */
    public PlaybackInfo copyWithNewPosition(
            r.b_2 periodId,
            long positionUs,
            long requestedContentPositionUs,
            long discontinuityStartPositionUs,
            long totalBufferedDurationUs,
            g2.n0_2 trackGroups,
            k2.l_2 trackSelectorResult,
            List<h1.x_2> staticMetadata) {
        return new PlaybackInfo(
                timeline,
                periodId,
                requestedContentPositionUs,
                discontinuityStartPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                SystemClock.elapsedRealtime(),
                sleepingForOffload);
    }

    /**
     * Only the timeline changes; the realtime stamp is kept, so an estimate keeps running from the
     * old stamp.
     */
    public PlaybackInfo copyWithTimeline(h1.j0_2 timeline) {
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                requestedContentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionRealtimeMs,
                sleepingForOffload);
    }

    /**
     * Changing the state can switch isPlaying on without restamping: moving to state 3 while set
     * to play makes the estimate include all time since the last stamp.
     */
    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                requestedContentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionRealtimeMs,
                sleepingForOffload);
    }

    /**
     * Sets both values at once; like the other single-field copies it keeps the old position and
     * stamp.
     */
    public PlaybackInfo copyWithPlayWhenReady(boolean playWhenReady, int playWhenReadyChangeReason) {
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                requestedContentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionRealtimeMs,
                sleepingForOffload);
    }

    /**
     * The new value of a applies to the whole interval since the last stamp, not only from now,
     * because the stamp is kept.
     */
    public PlaybackInfo copyWithPlaybackParameters(h1.c0_2 playbackParameters) {
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                requestedContentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionRealtimeMs,
                sleepingForOffload);
    }

    /**
     * Only the loading period id changes; the playing periodId stays as it was.
     */
    public PlaybackInfo copyWithLoadingMediaPeriodId(r.b_2 loadingMediaPeriodId) {
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                requestedContentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionRealtimeMs,
                sleepingForOffload);
    }

    /**
     * Passing null clears the error; every other field is carried over.
     */
    public PlaybackInfo copyWithPlaybackError(l_2 playbackError) {
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                requestedContentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs,
                positionRealtimeMs,
                sleepingForOffload);
    }

    /**
     * Folds the elapsed time into positionUs and restamps, so later estimates grow from here; when
     * not playing it only restamps.
     */
    public PlaybackInfo copyWithEstimatedPosition() {
        return new PlaybackInfo(
                timeline,
                periodId,
                startPositionUs,
                requestedContentPositionUs,
                playbackState,
                playbackError,
                isLoading,
                trackGroups,
                trackSelectorResult,
                staticMetadata,
                loadingMediaPeriodId,
                playWhenReady,
                playWhenReadyChangeReason,
                playbackParameters,
                bufferedPositionUs,
                totalBufferedDurationUs,
                getEstimatedPositionUs(),
                SystemClock.elapsedRealtime(),
                sleepingForOffload);
    }

    public long getEstimatedPositionUs() {
        if (!isPlaying()) {
            return positionUs;
        }
        long currentPositionMs;
        long currentPositionUs;
        // Re-read until both volatile fields come from the same update.
        do {
            currentPositionMs = positionRealtimeMs;
            currentPositionUs = positionUs;
        } while (currentPositionMs != positionRealtimeMs);
        // Elapsed milliseconds are scaled by playbackParameters.a before being added: stamp 10000
        // ms, now 10500 ms and a = 1.5 add 750 to the q0-converted position, and the sum then goes
        // through Z.
        long elapsedSinceNewPositionMs = SystemClock.elapsedRealtime() - currentPositionMs;
        return k1.z_2.Z(k1.z_2.q0(currentPositionUs)
                + (long) (elapsedSinceNewPositionMs * playbackParameters.a));
    }

    /**
     * All three conditions must hold. If any fails, the position is treated as standing still.
     * The reason this state keeps (copyWithPlayWhenReady's only int) is the playback suppression
     * reason, 0 when nothing suppresses playback.
     */
    public boolean isPlaying() {
        return playbackState == 3
                && playWhenReady
                && playWhenReadyChangeReason == 0;
    }
}
