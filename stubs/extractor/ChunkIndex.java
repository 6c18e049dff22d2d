// Stand-in for ExoPlayer's ChunkIndex (extractor.ChunkIndex): the chunks' sizes, offsets, durations and start times.
package extractor;

public final class ChunkIndex {
    public final int length;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;

    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        length = sizes.length;
    }
}
