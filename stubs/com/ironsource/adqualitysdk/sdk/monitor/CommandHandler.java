// Stand-in for the Ad Quality SDK's by-name command dispatch.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.List;

public interface CommandHandler {
    Object invoke(String name, List<Object> args, AdCallback callback);
}
