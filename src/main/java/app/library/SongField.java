/*
 * Lists song fields named by string labels and, when the class loads, builds byLabel so a label
 * maps back to its constant.
 */
package app.library;

import kotlin.enums.EnumEntriesKt;

import java.util.LinkedHashMap;

public enum SongField {
    Name("name"),
    AlbumName("albumName"),
    ArtistName("artistName");
    
    public static final MediaSearchHelper lookup;
    /**
     * "artistName" gives ArtistName and an unknown label gives null; entries keep declaration
     * order.
     */
    public static final LinkedHashMap byLabel;
    public final String label;

    static {
        SongField[] entries = {Name, AlbumName, ArtistName};
        EnumEntriesKt.enumEntries(entries);
        lookup = new MediaSearchHelper();
        // Index the constants by their label.
        SongField[] copy = (SongField[]) entries.clone();
        int capacity = kotlin.collections.MapsKt.mapCapacity(copy.length);
        // Starting capacity is never below 16, however few constants there are.
        int size = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap<>(size);
        for (SongField field : copy) {
            map.put(field.label, field);
        }
        byLabel = map;
    }

    SongField(String label) {
        this.label = label;
    }
}
