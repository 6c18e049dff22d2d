// Stand-in for Firebase Analytics' AnalyticsConnectorRegistrar (plain: the connector is a bare object).
package com.google.firebase.analytics.connector.internal;

import components.ComponentLookup;

public class AnalyticsConnectorRegistrar {
    /** The component factory lambda: makes the analytics connector from the container. */
    public static Object zza(ComponentLookup container) {
        return new Object();
    }
}
