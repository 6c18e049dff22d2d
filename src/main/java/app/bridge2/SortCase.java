package app.bridge2;

import java.util.LinkedHashMap;

import collect.MapUtils;
import enums.EnumEntryFactory;

public enum SortCase {
    CaseSensitve("case"),
    CaseInsensitive("nocase"),
    NaturalCaseSensitive("naturalCase"),
    NaturalCaseInsensitive("naturalNocase");

    public static final ExplorerUtils Companion;

    public static final LinkedHashMap byKey;

    public final String key;

    static {
        SortCase[] entries = {CaseSensitve, CaseInsensitive, NaturalCaseSensitive, NaturalCaseInsensitive};
        EnumEntryFactory.create(entries);
        Companion = new ExplorerUtils();
        SortCase[] copy = entries.clone();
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
