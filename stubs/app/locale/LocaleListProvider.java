// Stand-in for Compose's intl PlatformLocaleDelegate (app.locale.LocaleListProvider).
package app.locale;

import java.util.Locale;

public interface LocaleListProvider {
    LocaleList defaultLocales();

    Locale parseLocale(String languageTag);
}
