// Stand-in for the Ad Quality SDK's receiver of an ad event with its data.
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

interface EventReceiver {
    void onEventReceived(JSONObject json, Object first, Object second, Object third);
}
