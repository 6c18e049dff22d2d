/*
 * Names the four text-case modes for sorting and maps each wire key, such as "nocase", back to its
 * constant.
 */
package app.bridge2;

import java.util.LinkedHashMap;

import collect.MapUtils;
import kotlin.enums.EnumEntriesKt;

public enum SortCase {
    CaseSensitve("case"),
    CaseInsensitive("nocase"),
    NaturalCaseSensitive("naturalCase"),
    NaturalCaseInsensitive("naturalNocase");

    public static final app.enums.EnumCompanion Companion;

    public static final LinkedHashMap<String, SortCase> byKey;

    public final String key;

    static {
        SortCase[] entries = {CaseSensitve, CaseInsensitive, NaturalCaseSensitive, NaturalCaseInsensitive};
        EnumEntriesKt.enumEntries(entries);
        Companion = new app.enums.EnumCompanion();
        SortCase[] copy = entries.clone();
        // byKey keeps declaration order; its initial capacity is whatever mapCapacity gives for
        // four entries, raised to at least 16, and a key not listed returns null from get.
        int capacity = MapUtils.mapCapacity(copy.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
        for (SortCase value : copy) {
            map.put(value.key, value);
        }
        byKey = map;
    }

    SortCase(String key) {
        this.key = key;
    }
}
