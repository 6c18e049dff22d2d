// Stand-in for Media3's SubtitleParser.parseToLegacySubtitle (legacy.LegacySubtitles): collects what the parser emits.
package legacy;

import java.util.ArrayList;
import java.util.List;

import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.Subtitle;

public final class LegacySubtitles {
    private LegacySubtitles() {
    }

    public static Subtitle parse(CueParser parser, byte[] data, int length) {
        List<Object> cues = new ArrayList<>();
        // Always parses from offset 0; Media3 takes an offset.
        parser.parseCues(data, 0, length, ParseOptions.ALL, cues::add);
        return new Subtitle(cues);
    }
}
