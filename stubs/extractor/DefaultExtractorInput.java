// Stand-in for ExoPlayer's DefaultExtractorInput (extractor.DefaultExtractorInput): only its read position is read.
package extractor;

public class DefaultExtractorInput {
    /** the position of the next byte to read */
    public long readPosition;
}
