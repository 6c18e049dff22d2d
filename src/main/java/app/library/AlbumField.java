package app.library;

import app.cache.util.d0_2;

import java.util.LinkedHashMap;

public enum AlbumField {
    AlbumName("albumName"),
    AlbumArtistName("albumArtistName");
    
    public static final MediaSearchHelper lookup;
    public static final LinkedHashMap byLabel;
    public final String label;

    static {
        AlbumField[] entries = {AlbumName, AlbumArtistName};
        d0_2.o(entries);
        lookup = new MediaSearchHelper();
        // Index the constants by their label.
        AlbumField[] copy = (AlbumField[]) entries.clone();
        int capacity = z7.z_2.g(copy.length);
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
