// Stand-in for Firebase Remote Config's ConfigContainer (config.ConfigContainer).
package config;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigContainer {
    public JSONObject configs = new JSONObject();
    public JSONArray rollouts = new JSONArray();
    public long templateVersion;
}
