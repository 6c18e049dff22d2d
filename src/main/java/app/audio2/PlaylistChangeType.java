/*
 * Names the three kinds of playlist change, Add, Remove and Move, each with a lowercase label. It
 * is the value that PlaylistListener.onChangeType receives.
 */
package app.audio2;

import kotlin.enums.EnumEntriesKt;
import collect.MapUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PlaylistChangeType {
    Add("add"),
    Remove("remove"),
    Move("move");

    public final String label;

    static {
        PlaylistChangeType[] values = {Add, Remove, Move};
        EnumEntriesKt.enumEntries(values);
        PlaylistChangeType[] copy = (PlaylistChangeType[]) values.clone();
        int capacity = MapUtils.mapCapacity(copy.length);
        // Capacity comes from MapUtils.mapCapacity with a floor of 16, so the map never starts
        // smaller than that.
        int size = capacity < 16 ? 16 : capacity;
        // Label-to-constant map; built here but not kept.
        Map map = new LinkedHashMap<>(size);
        for (PlaylistChangeType type : copy) {
            map.put(type.label, type);
        }
    }

    PlaylistChangeType(String str) {
        this.label = str;
    }
}
