package app.audio2;

import java.util.LinkedHashMap;
import java.util.Map;

// Shuffle of the now-playing list: off, or reordered (a shuffled play order over the whole list).
// The value is the one stored in the "audioShuffleType" and "randomPlaybackMethod" settings.
public enum ShuffleType {
    Off(0),
    Reorder(1);

    public static final Map<Integer, ShuffleType> byKey = new LinkedHashMap<>();
    public final int value;

    ShuffleType(int value) {
        this.value = value;
    }

    public static ShuffleType[] allValues() {
        return values();
    }

    static {
        for (ShuffleType type : values()) {
            byKey.put(type.value, type);
        }
    }
}
