// Stand-in for ExoPlayer's WebvttSubtitle (obfuscated as android.support.v4.media.session.t_2): the cues of one WebVTT file.
package android.support.v4.media.session;

import java.util.List;

public final class t_2 {
    public final List<?> cues;

    public t_2(List<?> cues) {
        this.cues = cues;
    }
}
