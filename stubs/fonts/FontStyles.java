// Stand-in for Compose's FontStyle value class helpers (fonts.FontStyles): 0 normal, 1 italic.
package fonts;

public final class FontStyles {
    private FontStyles() {
    }

    /** FontStyle.equals-impl0 */
    public static boolean matches(int style, int other) {
        return style == other;
    }
}
