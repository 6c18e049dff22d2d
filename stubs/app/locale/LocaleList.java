// Stand-in for Compose's intl LocaleList (app.locale.LocaleList).
package app.locale;

import java.util.List;

public final class LocaleList {
    public final List<LocaleKey> localeList;

    public LocaleList(List<LocaleKey> localeList) {
        this.localeList = localeList;
    }
}
