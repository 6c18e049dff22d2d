package app.library;

import app.cache.util.d0_2;

import java.util.LinkedHashMap;

public enum SortOrder {
    Ascending("ascending"),
    Descending("descending");
    
    public static final MediaSearchHelper lookup;
    public static final LinkedHashMap byLabel;
    public final String label;

    static {
        SortOrder[] entries = {Ascending, Descending};
        d0_2.o(entries);
        lookup = new MediaSearchHelper();
        // Index the constants by their label.
        SortOrder[] copy = (SortOrder[]) entries.clone();
        int capacity = z7.z_2.g(copy.length);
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
