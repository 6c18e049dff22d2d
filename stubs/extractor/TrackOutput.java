// Stand-in for ExoPlayer's TrackOutput (extractor.TrackOutput); no members are called.
package extractor;

public interface TrackOutput {
}
