/*
 * Three ReplayGain priority modes, each with a string label; None uses the empty string. The
 * static block builds byName, an insertion-ordered map from label to constant, so byName.get("")
 * yields None and "album" yields PrioritizeAlbum. It also creates the shared EnumCompanion.
 */
package app.audio2;

import app.enums.EnumCompanion;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntriesKt;

public enum PriorityMode {
    None(""),
    PrioritizeAlbum("album"),
    PrioritizeTrack("track");

    public static final EnumCompanion companion;
    public static final LinkedHashMap<String, PriorityMode> byName;
    public final String label;

    PriorityMode(String str) {
        this.label = str;
    }

    static {
        PriorityMode[] modes = {None, PrioritizeAlbum, PrioritizeTrack};
        EnumEntriesKt.enumEntries(modes);
        companion = new EnumCompanion();
        PriorityMode[] copy = modes.clone();
        int capacity = MapsKt.mapCapacity(copy.length);
        // mapCapacity returns less than 16 for three entries, so the 16 floor decides the
        // capacity.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (PriorityMode mode : copy) {
            map.put(mode.label, mode);
        }
        byName = map;
    }
}
