// Stand-in for ExoPlayer's TtmlParser: a subtitle parser (plain: it emits no cues).
package ttml;

import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.Subtitle;
import util.CueConsumer;

/**
 * Emits no cues, unlike ExoPlayer's; legacy parsing gives an empty subtitle.
 */
public final class TtmlParser implements CueParser {
    public TtmlParser() {
    }

    @Override
    public void parseCues(byte[] data, int offset, int length, ParseOptions options, CueConsumer output) {
    }

    @Override
    public Subtitle parseLegacy(int offset, byte[] data, int length) {
        return new Subtitle(new java.util.ArrayList<>());
    }

    @Override
    public int cueReplacementBehavior() {
        return 1;
    }

    @Override
    public void reset() {
    }
}
