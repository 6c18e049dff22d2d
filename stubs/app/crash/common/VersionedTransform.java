// Stand-in for Firebase Crashlytics' SettingsV3JsonTransform (app.crash.common.VersionedTransform, R8-merged with a
// kind): the settings' cache duration from the JSON, an hour when it has none.
package app.crash.common;

import org.json.JSONObject;

import app.crash.CrashSettings;
import app.crash.SettingsTransform;

public class VersionedTransform implements SettingsTransform {
    public final int kind;

    public VersionedTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public CrashSettings parse(TimeProvider time, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", 3600);
        return new CrashSettings(time.getCurrentTimeMillis() + cacheDuration * 1000L, cacheDuration);
    }
}
