// Stand-in for ExoPlayer's WebvttCueParser (webvtt.WebvttCueReader): a cue's timing, settings and plain text.
package webvtt;

import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.ParsableBytes;

public final class WebvttCueReader {
    public static final Pattern CUE_HEADER = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    /** ExoPlayer's WebvttCueInfo, with the text's tags removed. */
    public static final class Cue {
        public final String id;
        public final long startTimeUs;
        public final long endTimeUs;
        public final String settings;
        public final String text;

        Cue(String id, long startTimeUs, long endTimeUs, String settings, String text) {
            this.id = id;
            this.startTimeUs = startTimeUs;
            this.endTimeUs = endTimeUs;
            this.settings = settings;
            this.text = text;
        }
    }

    private WebvttCueReader() {
    }

    /** hh:mm:ss.ttt (hours optional) in microseconds. */
    static long parseTimestampUs(String timestamp) {
        long value = 0;
        String[] parts = timestamp.split("\\.", 2);
        for (String subpart : parts[0].split(":", -1)) {
            value = value * 60 + Long.parseLong(subpart);
        }
        value *= 1000;
        if (parts.length == 2) {
            value += Long.parseLong(parts[1]);
        }
        return value * 1000;
    }

    public static Cue readCue(String id, Matcher cueHeaderMatcher, ParsableBytes input, List<CssStyle> styles) {
        long startTimeUs;
        long endTimeUs;
        try {
            startTimeUs = parseTimestampUs(cueHeaderMatcher.group(1));
            endTimeUs = parseTimestampUs(cueHeaderMatcher.group(2));
        } catch (NumberFormatException e) {
            Log.w("WebvttCueParser", "Skipping cue with bad header: " + cueHeaderMatcher.group());
            return null;
        }
        // Unlike ExoPlayer, which parses the settings into line, position, size and alignment,
        // this stub keeps them only as a trimmed raw string.
        String settings = cueHeaderMatcher.group(3) == null ? "" : cueHeaderMatcher.group(3).trim();
        StringBuilder text = new StringBuilder();
        for (String line = input.readLine(StandardCharsets.UTF_8); !TextUtils.isEmpty(line);
                line = input.readLine(StandardCharsets.UTF_8)) {
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(line.trim());
        }
        // Unlike ExoPlayer, which turns cue tags into styled spans and applies the matching ::cue
        // styles, this stub drops every tag and never reads the styles list.
        String plain = text.toString().replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&nbsp;", " ").replace("&amp;", "&");
        return new Cue(id, startTimeUs, endTimeUs, settings, plain);
    }
}
