/*
 * Declares what a rendering component must offer: it is handed formats and a sample stream,
 * enabled, started, asked to render at a position, stopped, disabled, reset and released, and
 * polled for readiness, end of stream and pending errors. The nested RendererEventListener lets a
 * listener hear when a renderer becomes ready or ends.
 */
package playback;

import g2.r;

import playback.h0_2;
import playback.u0_2;
import playback.y0;
import playback.z0_2;

public interface Renderer extends u0_2.b_2 {

    String getName();

    int getTrackType();

    h0_2 getCapabilities();

    y0 getMediaClock();

    int getState();

    void enable(
            z0_2 configuration,
            h1.s_2[] formats,
            g2.e0_2 stream,
            boolean joining,
            boolean mayRenderStartOfStream,
            long positionUs,
            long offsetUs,
            r.b_2 mediaPeriodId);

    void start();

    /**
     * Swaps in new formats and a new stream with their own start position and offset, without the
     * joining or start-of-stream flags that enable takes.
     */
    void replaceStream(h1.s_2[] formats,
                       g2.e0_2 stream,
                       long startPositionUs,
                       long offsetUs,
                       r.b_2 mediaPeriodId);

    g2.e0_2 getStream();

    boolean isSourceReady();

    boolean hasReadStreamToEnd();

    void stop();

    void disable();

    void release();

    void reset();

    boolean isEnded();

    boolean isReady();

    long getReadingPositionUs();

    void setPlaybackSpeed(float currentPlaybackSpeed,
                          float targetPlaybackSpeed);

    void render(long positionUs, long elapsedRealtime);

    void init(int index,
              t1.k0_2 playerId,
              k1.c_2 clock);

    void setTimeline(h1.j0_2 timeline);

    void resetPosition(long positionUs);

    /**
     * The only method with a throws clause; maybeThrowStreamError declares none.
     */
    void maybeThrowError() throws a5.e_2;

    void setCurrentStreamFinal();

    void maybeThrowStreamError();

    interface RendererEventListener {

        void onRendererReady();

        void onRendererEnded();
    }
}
