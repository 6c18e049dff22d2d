// Stand-in for the Ad Quality SDK's ad-event payload field names.
package com.ironsource.adqualitysdk.sdk.monitor;

public final class JsonKeys {
    public static final String AD_UNIT_ID = "adUnitId";
    public static final String AMOUNT = "amount";
    public static final String PLACEMENT_ID = "placementId";
    public static final String ENABLED = "enabled";
    public static final String PAYLOAD = "payload";

    private JsonKeys() {
    }
}
