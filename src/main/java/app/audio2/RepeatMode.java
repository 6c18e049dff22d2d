package app.audio2;

import app.cache.convert.WidgetHelper;

import java.util.LinkedHashMap;
import java.util.Map;

// Repeat mode of the player (also named PlaybackState2 and SettingsState by its callers): the value is the one
// stored in the "audioRepeatType" setting; the order is the one SessionPlayerImpl reads (1 one, 2 all).
public enum RepeatMode {
    Off(0),
    One(1),
    All(2),
    OneStop(3);

    public static final WidgetHelper companion = WidgetHelper.INSTANCE;
    public static final Map<Integer, RepeatMode> byKey = new LinkedHashMap<>();
    public final int value;

    RepeatMode(int value) {
        this.value = value;
    }

    public static RepeatMode[] allValues() {
        return values();
    }

    static {
        for (RepeatMode mode : values()) {
            byKey.put(mode.value, mode);
        }
    }
}
