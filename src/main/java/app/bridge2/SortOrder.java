package app.bridge2;

import java.util.LinkedHashMap;

import collect.MapUtils;
import enums.EnumEntryFactory;

public enum SortOrder {
    Ascending("ascending"),
    Descending("descending");

    public static final ExplorerUtils Companion;

    public static final LinkedHashMap byKey;

    public final String key;

    static {
        SortOrder[] entries = {Ascending, Descending};
        EnumEntryFactory.create(entries);
        Companion = new ExplorerUtils();
        SortOrder[] copy = entries.clone();
        int capacity = MapUtils.mapCapacity(copy.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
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
