// Stand-in for ExoPlayer's Util/Ascii helpers (text.TextUtil): trims and lower-cases a CSS value.
package text;

import java.util.Locale;

public final class TextUtil {
    private TextUtil() {
    }

    public static String normalize(String value) {
        return value.trim().toLowerCase(Locale.US);
    }
}
