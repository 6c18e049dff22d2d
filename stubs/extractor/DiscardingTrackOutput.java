// Stand-in for ExoPlayer's DiscardingTrackOutput: a track output that drops its samples.
package extractor;

public final class DiscardingTrackOutput implements TrackOutput {
}
