// Stand-in for Media3's SubtitleParser (subtitle.CueParser).
package subtitle;

import util.CueConsumer;

/**
 * Media3 gives parseToLegacySubtitle and reset default bodies.
 */
public interface CueParser {
    void parseCues(byte[] data, int offset, int length, ParseOptions options, CueConsumer output);

    Subtitle parseLegacy(int offset, byte[] data, int length);

    int cueReplacementBehavior();

    void reset();
}
