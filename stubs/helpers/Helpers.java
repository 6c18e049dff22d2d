// Stand-in for Room's StringUtil.appendPlaceholders and Media3's LegacySubtitleUtil.toCuesWithTiming (helpers.Helpers).
package helpers;

import android.support.v4.media.session.t_2;

import subtitle.ParseOptions;
import util.CueConsumer;
import webvtt.WebvttCueReader;

public final class Helpers {
    private Helpers() {
    }

    /** Appends count comma-separated "?" placeholders. */
    public static void appendPlaceholders(int count, StringBuilder builder) {
        for (int i = 0; i < count; i++) {
            builder.append("?");
            if (i < count - 1) {
                builder.append(",");
            }
        }
    }

    /** Hands the subtitle's cues to the output: all of them, or those still showing at the start time. */
    public static void emitCues(t_2 subtitle, ParseOptions options, CueConsumer output) {
        // Keeps the subtitle's order; Media3 emits cues from the start time before earlier ones.
        for (Object cue : subtitle.cues) {
            if (!options.outputAllCues && options.startTimeUs != -9223372036854775807L
                    && cue instanceof WebvttCueReader.Cue && ((WebvttCueReader.Cue) cue).endTimeUs <= options.startTimeUs) {
                continue;
            }
            output.accept(cue);
        }
    }
}
