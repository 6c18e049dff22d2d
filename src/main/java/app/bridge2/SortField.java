package app.bridge2;

import java.util.LinkedHashMap;

import collect.MapUtils;
import enums.EnumEntryFactory;

public enum SortField {
    Name("name"),
    Size("size"),
    LastModified("lastModified");

    public static final ExplorerUtils Companion;

    public static final LinkedHashMap byKey;

    public final String key;

    static {
        SortField[] entries = {Name, Size, LastModified};
        EnumEntryFactory.create(entries);
        Companion = new ExplorerUtils();
        SortField[] copy = entries.clone();
        int capacity = MapUtils.mapCapacity(copy.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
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
