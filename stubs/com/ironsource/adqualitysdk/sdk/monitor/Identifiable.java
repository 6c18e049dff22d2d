// Stand-in for the Ad Quality SDK's marker on the listener proxies it makes.
package com.ironsource.adqualitysdk.sdk.monitor;

public interface Identifiable {
}
