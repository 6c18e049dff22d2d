/*
 * Lists the six playlist update kinds passed as the third argument of
 * PlaylistListener.onPlaylistUpdate, each with a fixed label. Unknown is the first constant.
 */
package app.audio2;

import kotlin.enums.EnumEntriesKt;
import collect.MapUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public enum PlaylistUpdateType {
    Unknown(""),
    Resize("resize"),
    Reorder("reorder"),
    Previous("previous"),
    Next("next"),
    IndexChange("indexChange");

    public final String label;

    static {
        PlaylistUpdateType[] values = {Unknown, Resize, Reorder, Previous, Next, IndexChange};
        EnumEntriesKt.enumEntries(values);
        PlaylistUpdateType[] copy = (PlaylistUpdateType[]) values.clone();
        int capacity = MapUtils.mapCapacity(copy.length);
        // Capacity comes from MapUtils.mapCapacity with a floor of 16, so the map never starts
        // smaller than that size.
        int size = capacity < 16 ? 16 : capacity;
        // Label-to-constant map; built here but not kept.
        Map map = new LinkedHashMap<>(size);
        for (PlaylistUpdateType type : copy) {
            map.put(type.label, type);
        }
    }

    PlaylistUpdateType(String str) {
        this.label = str;
    }
}
