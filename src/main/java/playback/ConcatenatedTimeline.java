/*
 * Joins child timelines into one, recording the global index where each child's periods and
 * windows begin plus the totals. Children come as arrays or from media sources, and each uid maps
 * back to its child's position.
 */
package playback;

import java.util.Collection;
import java.util.HashMap;

public final class ConcatenatedTimeline extends s1.a_2 {

    public final int[] firstPeriodIndices;
    public final int[] firstWindowIndices;
    public final h1.j0_2[] timelines;
    public final Object[] uids;
    public final HashMap<Object, Integer> childIndexByUid;
    public final int windowCount;
    public final int periodCount;

    public ConcatenatedTimeline(Collection<? extends s1.l0_2> mediaSources,
                                g2.g0_2 shuffleOrder) {
        // Both helpers walk the same collection in iteration order, so entry i of each array comes
        // from the same source.
        this(getTimelines(mediaSources), getUids(mediaSources), shuffleOrder);
    }

    private static h1.j0_2[] getTimelines(Collection<? extends s1.l0_2> mediaSources) {
        h1.j0_2[] timelines = new h1.j0_2[mediaSources.size()];
        int index = 0;
        for (s1.l0_2 mediaSource : mediaSources) {
            timelines[index++] = mediaSource.b();
        }
        return timelines;
    }

    private static Object[] getUids(Collection<? extends s1.l0_2> mediaSources) {
        Object[] uids = new Object[mediaSources.size()];
        int index = 0;
        for (s1.l0_2 mediaSource : mediaSources) {
            uids[index++] = mediaSource.a();
        }
        return uids;
    }

    public ConcatenatedTimeline(h1.j0_2[] timelines,
                                Object[] uids,
                                g2.g0_2 shuffleOrder) {
        super(shuffleOrder);
        int childCount = timelines.length;
        this.timelines = timelines;
        this.firstPeriodIndices = new int[childCount];
        this.firstWindowIndices = new int[childCount];
        this.uids = uids;
        childIndexByUid = new HashMap<>();
        int index = 0;
        int windowCount = 0;
        int periodCount = 0;
        for (h1.j0_2 timeline : timelines) {
            this.timelines[index] = timeline;
            // Starts are recorded before the counts are added, so they are prefix sums: children
            // with 2, 3 and 1 periods give [0, 2, 5] and a total of 6.
            firstPeriodIndices[index] = periodCount;
            firstWindowIndices[index] = windowCount;
            periodCount += this.timelines[index].r();
            windowCount += this.timelines[index].j();
            // A repeated uid overwrites the earlier entry, so the later child wins; uids must be
            // at least as long as timelines.
            childIndexByUid.put(uids[index], index++);
        }
        this.periodCount = periodCount;
        this.windowCount = windowCount;
    }

    // Total window count of all child timelines.
    @Override
    public int j() {
        return windowCount;
    }

    // Total period count of all child timelines.
    @Override
    public int r() {
        return periodCount;
    }

    // Index of the child timeline holding the given period.
    @Override
    public int t(int periodIndex) {
        // With starts [0, 2, 5], period 4 belongs to child 1 since 2 <= 4 < 5.
        return k1.z_2.e(firstPeriodIndices, periodIndex + 1, false, false);
    }
}
