// Stand-in for ExoPlayer's SeekMap (extractor.SeekMap); no members are called.
package extractor;

public interface SeekMap {
}
