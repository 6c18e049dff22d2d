// Stand-in for ExoPlayer's Mp4WebvttParser (merged: made with a kind): a subtitle parser (plain: it emits no cues).
package webvtt;

import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.Subtitle;
import util.CueConsumer;

public final class Mp4WebvttParser implements CueParser {
    public final int kind;

    public Mp4WebvttParser(int kind) {
        this.kind = kind;
    }

    /**
     * Writes nothing to output, unlike ExoPlayer, which emits the cues of each vttc box.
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
