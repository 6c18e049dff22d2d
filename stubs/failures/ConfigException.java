// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (failures.ConfigException).
package failures;

public class ConfigException extends Exception {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
