// Stand-in for Firebase Crashlytics' SettingsJsonTransform (app.crash.SettingsTransform).
package app.crash;

import org.json.JSONException;
import org.json.JSONObject;

import app.crash.common.TimeProvider;

public interface SettingsTransform {
    CrashSettings parse(TimeProvider time, JSONObject json) throws JSONException;
}
