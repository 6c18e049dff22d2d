// Stand-in for the Ad Quality SDK's description of a monitored ad SDK: its name, version key, main class and bridge.
// A provider writes one form of each pair.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class KeyProviderBase {
    public String getName() {
        return getKey();
    }

    public String getKey() {
        return getName();
    }

    public String getDescription() {
        return getValue();
    }

    public String getValue() {
        return getDescription();
    }

    public Class getSdkClass() {
        return getTargetClass();
    }

    public Class getTargetClass() {
        return getSdkClass();
    }

    public BridgeBase getInfo() {
        return createHandler();
    }

    public BridgeBase createHandler() {
        return getInfo();
    }
}
