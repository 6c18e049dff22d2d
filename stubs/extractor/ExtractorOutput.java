// Stand-in for ExoPlayer's ExtractorOutput (extractor.ExtractorOutput).
package extractor;

public interface ExtractorOutput {
    TrackOutput track(int id, int type);

    void endTracks();

    void seekMap(SeekMap seekMap);
}
