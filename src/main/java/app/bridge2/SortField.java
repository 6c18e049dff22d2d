/*
 * Names the three fields file entries can be sorted by, with keys matching the map keys the
 * comparators read: "name", "size" and "lastModified".
 */
package app.bridge2;

import java.util.LinkedHashMap;

import collect.MapUtils;
import kotlin.enums.EnumEntriesKt;

public enum SortField {
    Name("name"),
    Size("size"),
    LastModified("lastModified");

    public static final app.enums.EnumCompanion Companion;

    public static final LinkedHashMap<String, SortField> byKey;

    public final String key;

    static {
        SortField[] entries = {Name, Size, LastModified};
        EnumEntriesKt.enumEntries(entries);
        Companion = new app.enums.EnumCompanion();
        SortField[] copy = entries.clone();
        int capacity = MapUtils.mapCapacity(copy.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        // Lookups by wire key go through byKey, filled in declaration order; a key not listed here
        // returns null from get.
        LinkedHashMap map = new LinkedHashMap<>(initialCapacity);
        for (SortField value : copy) {
            map.put(value.key, value);
        }
        byKey = map;
    }

    SortField(String key) {
        this.key = key;
    }
}
