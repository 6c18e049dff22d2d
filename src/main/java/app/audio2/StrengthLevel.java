/*
 * Four strength levels, each with a string label; None uses the empty string. The static block
 * builds byName, an insertion-ordered map from label to constant, so byName.get("medium") yields
 * Medium and byName.get("") yields None. It also creates the shared EnumCompanion.
 */
package app.audio2;

import app.enums.EnumCompanion;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntriesKt;

public enum StrengthLevel {
    None(""),
    Low("low"),
    Medium("medium"),
    High("high");

    public static final EnumCompanion companion;
    public static final LinkedHashMap<String, StrengthLevel> byName;
    public final String label;

    StrengthLevel(String str) {
        this.label = str;
    }

    static {
        StrengthLevel[] levels = {None, Low, Medium, High};
        EnumEntriesKt.enumEntries(levels);
        companion = new EnumCompanion();
        StrengthLevel[] copy = levels.clone();
        int capacity = MapsKt.mapCapacity(copy.length);
        // mapCapacity returns less than 16 for four entries, so the 16 floor decides the capacity.
        LinkedHashMap map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (StrengthLevel level : copy) {
            map.put(level.label, level);
        }
        byName = map;
    }
}
