// Stand-in for ExoPlayer's DvbParser: a subtitle parser (plain: it emits no cues).
package dvb;

import java.util.List;

import subtitle.CueParser;
import subtitle.ParseOptions;
import subtitle.Subtitle;
import util.CueConsumer;

public final class DvbParser implements CueParser {
    public final List<byte[]> initializationData;

    public DvbParser(List<byte[]> initializationData) {
        this.initializationData = initializationData;
    }

    /**
     * ExoPlayer's DvbParser decodes DVB subtitle segments into cues here; this body is empty.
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
