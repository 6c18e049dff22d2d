// Stand-in for ExoPlayer's SampleQueue (source.SampleQueue): a track output.
package source;

import extractor.TrackOutput;

public class SampleQueue implements TrackOutput {
}
