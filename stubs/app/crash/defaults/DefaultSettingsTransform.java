// Stand-in for Firebase Crashlytics' DefaultSettingsJsonTransform (app.crash.defaults.DefaultSettingsTransform): the
// default settings, cached for an hour.
package app.crash.defaults;

import org.json.JSONObject;

import app.crash.CrashSettings;
import app.crash.SettingsTransform;
import app.crash.common.TimeProvider;

public class DefaultSettingsTransform implements SettingsTransform {
    @Override
    public CrashSettings parse(TimeProvider time, JSONObject json) {
        // Ignores json, unlike Crashlytics, which reads the cache duration from it.
        return new CrashSettings(time.getCurrentTimeMillis() + 3600 * 1000L, 3600);
    }
}
