// Stand-in for ExoPlayer's Tx3gParser: a subtitle parser (plain: it emits no cues).
package tx3g;

import java.util.List;

import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.Subtitle;
import util.CueConsumer;

public final class Tx3gParser implements CueParser {
    public final List<byte[]> initializationData;

    public Tx3gParser(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }

    /**
     * The empty body sends nothing to output, where ExoPlayer's Tx3gParser decodes each sample's
     * text into a cue.
     */
    @Override
    public void parseCues(byte[] data, int offset, int length, ParseOptions options, CueConsumer output) {
    }

    @Override
    public Subtitle parseLegacy(int offset, byte[] data, int length) {
        return new Subtitle(new java.util.ArrayList<>());
    }

    @Override
    public int cueReplacementBehavior() {
        return 2;
    }

    @Override
    public void reset() {
    }
}
