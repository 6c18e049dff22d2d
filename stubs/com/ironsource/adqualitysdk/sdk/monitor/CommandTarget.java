// Stand-in for the Ad Quality SDK's object whose methods scripts call by name.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class CommandTarget extends Arguments {
}
