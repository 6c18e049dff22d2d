// Stand-in for AppLovin's EventServiceImpl; plain.
package com.applovin.impl.sdk;

import java.util.Map;

public class EventServiceImpl {
    public static void b(EventServiceImpl service, String event, Map<?, ?> parameters, Map<?, ?> extra) {
    }
}
