/*
 * Sort direction with its wire key; the comparators turn Descending into direction -1 and any
 * other value, null included, into +1.
 */
package app.bridge2;

import java.util.LinkedHashMap;

import collect.MapUtils;
import kotlin.enums.EnumEntriesKt;

public enum SortOrder {
    Ascending("ascending"),
    Descending("descending");

    public static final app.enums.EnumCompanion Companion;

    public static final LinkedHashMap<String, SortOrder> byKey;

    public final String key;

    static {
        SortOrder[] entries = {Ascending, Descending};
        EnumEntriesKt.enumEntries(entries);
        Companion = new app.enums.EnumCompanion();
        SortOrder[] copy = entries.clone();
        int capacity = MapUtils.mapCapacity(copy.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        // Built once in declaration order, so iterating byKey yields Ascending then Descending.
        LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
        for (SortOrder value : copy) {
            map.put(value.key, value);
        }
        byKey = map;
    }

    SortOrder(String key) {
        this.key = key;
    }
}
