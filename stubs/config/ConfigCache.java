// Stand-in for Firebase Remote Config's ConfigCacheClient (config.ConfigCache): the container held in memory.
package config;

public class ConfigCache {
    public volatile ConfigContainer container;

    /** getBlocking(): the cached container, or null */
    public ConfigContainer current() {
        return container;
    }
}
