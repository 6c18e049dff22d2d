/*
 * Lists album fields named by string labels and, when the class loads, builds byLabel to turn a
 * label back into its constant.
 */
package app.library;

import kotlin.enums.EnumEntriesKt;

import java.util.LinkedHashMap;

public enum AlbumField {
    AlbumName("albumName"),
    AlbumArtistName("albumArtistName");
    
    public static final MediaSearchHelper lookup;
    /**
     * Label-to-constant map in declaration order: "albumName" gives AlbumName, and an unknown
     * label gives null.
     */
    public static final LinkedHashMap byLabel;
    public final String label;

    static {
        AlbumField[] entries = {AlbumName, AlbumArtistName};
        EnumEntriesKt.enumEntries(entries);
        lookup = new MediaSearchHelper();
        // Index the constants by their label.
        AlbumField[] copy = (AlbumField[]) entries.clone();
        int capacity = kotlin.collections.MapsKt.mapCapacity(copy.length);
        // The map's starting capacity is never below 16.
        int size = capacity < 16 ? 16 : capacity;
        LinkedHashMap map = new LinkedHashMap<>(size);
        for (AlbumField field : copy) {
            map.put(field.label, field);
        }
        byLabel = map;
    }

    AlbumField(String label) {
        this.label = label;
    }
}
