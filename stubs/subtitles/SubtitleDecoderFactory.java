// Stand-in for Media3's SubtitleParser.Factory (subtitles.SubtitleDecoderFactory).
package subtitles;

import app.media.common.Format;
import subtitle.CueParser;

public interface SubtitleDecoderFactory {
    CueParser createSubtitleDecoder(Format format);

    int getCueReplacementBehavior(Format format);
}
