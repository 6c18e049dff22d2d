// Stand-in for Compose's intl Locale (app.locale.LocaleKey): wraps a java.util.Locale.
package app.locale;

import java.util.Locale;

public final class LocaleKey {
    public final Locale platformLocale;

    public LocaleKey(Locale platformLocale) {
        this.platformLocale = platformLocale;
    }
}
