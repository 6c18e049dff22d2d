// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (app.config.ConfigValue).
package app.config;

public interface ConfigValue {
    String asString();
}
