// Stand-in for ExoPlayer's StartOffsetExtractorOutput seek map (jpeg.StartOffsetSeekMap): wraps a seek map for an output.
package jpeg;

import extractor.SeekMap;

public final class StartOffsetSeekMap implements SeekMap {
    public final Object output;
    public final SeekMap seekMap;
    public final SeekMap delegate;

    public StartOffsetSeekMap(Object output, SeekMap seekMap, SeekMap delegate) {
        this.output = output;
        this.seekMap = seekMap;
        this.delegate = delegate;
    }
}
