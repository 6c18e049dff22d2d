// Stand-in for the Ad Quality SDK's configuration request: what to fetch, the cache key, and how often it was tried.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class CacheRequest {
    private final String path;
    private final String key;
    private int attempts;

    public CacheRequest(String path, String key) {
        this.path = path;
        this.key = key;
    }

    public String getPath() {
        return path;
    }

    public String getKey() {
        return key;
    }

    public synchronized void incrementAttempts() {
        attempts++;
    }
}
