// Stand-in for the Ad Quality SDK's reporter of what a tracker saw: the event gets the tracker's label, result and
// flags, then goes out as an in-app broadcast.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReporter {
    public static final String ACTION_EVENT = "com.ironsource.adqualitysdk.EVENT";

    public void fillData(JSONObject json, Object target, Object result) {
        try {
            json.put("label", getLabel(target));
            if (result != null) {
                json.put("result", result);
            }
        } catch (JSONException ignored) {
            // the label or result is left out
        }
    }

    public void attachFlags(JSONObject json, Object target, Object result) {
    }

    public String getLabel(Object target) {
        return null;
    }

    public final void report(Context context, JSONObject event, Object target, Object result) {
        fillData(event, target, result);
        attachFlags(event, target, result);
        BroadcastSender.sendBroadcast(context, ACTION_EVENT, event);
    }
}
