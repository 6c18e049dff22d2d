// Stand-in for ExoPlayer's util.ColorParser: CSS colors (#rrggbb, #rrggbbaa, rgb(), rgba(), names) to ARGB.
package util;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ColorParser {
    private static final Pattern RGB_PATTERN = Pattern.compile("^rgb\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3})\\)$");
    private static final Pattern RGBA_PATTERN_INT_ALPHA =
            Pattern.compile("^rgba\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d{1,3})\\)$");
    private static final Pattern RGBA_PATTERN_FLOAT_ALPHA =
            Pattern.compile("^rgba\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d*\\.?\\d*?)\\)$");
    /**
     * Only 21 names are filled in below, where ExoPlayer's table holds the full CSS named-color
     * set, so a name such as aliceblue throws here but parses there.
     */
    private static final Map<String, Integer> COLOR_MAP = new HashMap<>();

    static {
        COLOR_MAP.put("transparent", 0x00000000);
        COLOR_MAP.put("black", 0xFF000000);
        COLOR_MAP.put("silver", 0xFFC0C0C0);
        COLOR_MAP.put("gray", 0xFF808080);
        COLOR_MAP.put("grey", 0xFF808080);
        COLOR_MAP.put("white", 0xFFFFFFFF);
        COLOR_MAP.put("maroon", 0xFF800000);
        COLOR_MAP.put("red", 0xFFFF0000);
        COLOR_MAP.put("purple", 0xFF800080);
        COLOR_MAP.put("fuchsia", 0xFFFF00FF);
        COLOR_MAP.put("magenta", 0xFFFF00FF);
        COLOR_MAP.put("green", 0xFF008000);
        COLOR_MAP.put("lime", 0xFF00FF00);
        COLOR_MAP.put("olive", 0xFF808000);
        COLOR_MAP.put("yellow", 0xFFFFFF00);
        COLOR_MAP.put("navy", 0xFF000080);
        COLOR_MAP.put("blue", 0xFF0000FF);
        COLOR_MAP.put("teal", 0xFF008080);
        COLOR_MAP.put("aqua", 0xFF00FFFF);
        COLOR_MAP.put("cyan", 0xFF00FFFF);
        COLOR_MAP.put("orange", 0xFFFFA500);
    }

    private ColorParser() {
    }

    /**
     * ExoPlayer instead offers parseCssColor(String), which always reads a float alpha, and
     * parseTtmlColor(String), which reads an integer alpha; here the caller picks through the
     * flag.
     */
    public static int parseCssColor(String colorExpression, boolean alphaHasFloatFormat) {
        if (colorExpression == null || colorExpression.isEmpty()) {
            throw new IllegalArgumentException();
        }
        colorExpression = colorExpression.replace(" ", "");
        if (colorExpression.charAt(0) == '#') {
            int color = (int) Long.parseLong(colorExpression.substring(1), 16);
            if (colorExpression.length() == 7) {
                color |= 0xFF000000;
            } else if (colorExpression.length() == 9) {
                color = ((color & 0xFF) << 24) | (color >>> 8);
            } else {
                throw new IllegalArgumentException();
            }
            return color;
        } else if (colorExpression.startsWith("rgba")) {
            Matcher matcher = (alphaHasFloatFormat ? RGBA_PATTERN_FLOAT_ALPHA : RGBA_PATTERN_INT_ALPHA).matcher(colorExpression);
            if (matcher.matches()) {
                int alpha = alphaHasFloatFormat ? (int) (255 * Float.parseFloat(matcher.group(4)))
                        : Integer.parseInt(matcher.group(4), 10);
                return Color.argb(alpha, Integer.parseInt(matcher.group(1), 10), Integer.parseInt(matcher.group(2), 10),
                        Integer.parseInt(matcher.group(3), 10));
            }
        } else if (colorExpression.startsWith("rgb")) {
            Matcher matcher = RGB_PATTERN.matcher(colorExpression);
            if (matcher.matches()) {
                return Color.rgb(Integer.parseInt(matcher.group(1), 10), Integer.parseInt(matcher.group(2), 10),
                        Integer.parseInt(matcher.group(3), 10));
            }
        } else {
            Integer color = COLOR_MAP.get(colorExpression.toLowerCase(Locale.US));
            if (color != null) {
                return color;
            }
        }
        throw new IllegalArgumentException();
    }
}
