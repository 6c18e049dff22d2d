package app.audio2;

import java.util.LinkedHashMap;
import java.util.Map;

// The audio output BASS is started with; the value is the one stored in the "audioOutputMethod" setting.
public enum AudioOutputMethod {
    Auto("auto"),
    AAudio("aaudio"),
    OpenSLES("opensles");

    public static final Map<String, AudioOutputMethod> byKey = new LinkedHashMap<>();
    public final String value;

    AudioOutputMethod(String value) {
        this.value = value;
    }

    static {
        for (AudioOutputMethod method : values()) {
            byKey.put(method.value, method);
        }
    }
}
