// Stand-in for a library byte source (source.ByteSource) held by app.playback.LongBitSet; no members are called.
package source;

public interface ByteSource {
}
