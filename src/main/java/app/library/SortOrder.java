/*
 * Names the two sort directions by string label and, at class load, builds byLabel to map a label
 * back to its direction.
 */
package app.library;

import kotlin.enums.EnumEntriesKt;

import java.util.LinkedHashMap;

public enum SortOrder {
    Ascending("ascending"),
    Descending("descending");
    
    public static final MediaSearchHelper lookup;
    /**
     * "descending" gives Descending, and any other string, including one that differs only in
     * case, gives null.
     */
    public static final LinkedHashMap byLabel;
    public final String label;

    static {
        SortOrder[] entries = {Ascending, Descending};
        EnumEntriesKt.enumEntries(entries);
        lookup = new MediaSearchHelper();
        // Index the constants by their label.
        SortOrder[] copy = (SortOrder[]) entries.clone();
        int capacity = kotlin.collections.MapsKt.mapCapacity(copy.length);
        // Floors the map's starting capacity at 16.
        int size = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap<>(size);
        for (SortOrder order : copy) {
            map.put(order.label, order);
        }
        byLabel = map;
    }

    SortOrder(String label) {
        this.label = label;
    }
}
