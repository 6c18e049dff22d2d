// Stand-in for ExoPlayer's WebvttCssStyle (webvtt.CssStyle): one ::cue style block.
package webvtt;

import java.util.Collections;
import java.util.Set;

public final class CssStyle {
    public String id = "";
    public String tag = "";
    public Set<String> classes = Collections.emptySet();
    public String voice = "";
    public String fontFamily;
    public int color;
    public boolean hasColor;
    public int backgroundColor;
    public boolean hasBackgroundColor;
    public int linethrough = -1;
    public int underline = -1;
    public int bold = -1;
    public int italic = -1;
    public int fontSizeUnit = -1;
    public float fontSize;
    public int rubyPosition = -1;
    public boolean combineUpright;
}
