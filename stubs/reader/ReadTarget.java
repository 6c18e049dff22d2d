// Stand-in for a library read target (reader.ReadTarget) held by app.playback.LongBitSet; no members are called.
package reader;

public interface ReadTarget {
}
