/*
 * Names the two effect sources, each with a string label. The static block builds byName, an
 * insertion-ordered map from label to constant, so a stored "custom" resolves back to Custom
 * through byName.get. The same block also creates the shared SettingsHelper held in defaults.
 */
package app.audio2;

import app.cache.convert.SettingsHelper;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntriesKt;

public enum EffectType {
    Preset("preset"),
    Custom("custom");

    public static final SettingsHelper defaults;
    public static final LinkedHashMap<String, EffectType> byName;
    public final String label;

    EffectType(String str) {
        this.label = str;
    }

    static {
        EffectType[] types = {Preset, Custom};
        EnumEntriesKt.enumEntries(types);
        defaults = new SettingsHelper(11);
        EffectType[] copy = types.clone();
        int capacity = MapsKt.mapCapacity(copy.length);
        // mapCapacity returns less than 16 for two entries, so the 16 floor decides the capacity.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (EffectType type : copy) {
            map.put(type.label, type);
        }
        byName = map;
    }
}
