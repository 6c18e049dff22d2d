// Stand-in for Compose's PlatformTypefaces (fonts.TypefaceProvider).
package fonts;

import android.graphics.Typeface;

public interface TypefaceProvider {
    Typeface resolveTypeface(FontWeight fontWeight, int fontStyle);
}
