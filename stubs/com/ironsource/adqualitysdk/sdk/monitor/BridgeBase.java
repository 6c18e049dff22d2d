// Stand-in for the Ad Quality SDK's bridge to one ad SDK: its classes by name, its version and the functions the
// monitoring scripts call on it.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BridgeBase {
    private final String name;

    public BridgeBase(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public Class findClass(String className) {
        return null;
    }

    public Map<String, Handler2> getFunctionTable() {
        return getHandlerMap();
    }

    public Map<String, Handler2> getHandlerMap() {
        return new HashMap<>();
    }

    public String getFieldValue() {
        return getVersion();
    }

    public String getVersion() {
        return null;
    }

    public interface Handler2 {
        Object handle(List<Object> arguments, AdCallback callback);
    }
}
