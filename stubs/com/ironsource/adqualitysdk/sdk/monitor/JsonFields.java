// Stand-in for the Ad Quality SDK's activity settings from the configuration: the activities watched through an
// overlay and those left out of touch tracking.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public final class JsonFields {
    private static JsonFields instance;
    private final Set<String> overlayActivities = new HashSet<>();
    private final Set<String> excludedActivities = new HashSet<>();

    private JsonFields() {
    }

    public static synchronized JsonFields getInstance() {
        if (instance == null) {
            instance = new JsonFields();
        }
        return instance;
    }

    public synchronized void update(JSONObject config) {
        overlayActivities.clear();
        excludedActivities.clear();
        add(overlayActivities, config.optJSONArray("overlayActivities"));
        add(excludedActivities, config.optJSONArray("excludedActivities"));
    }

    private static void add(Set<String> names, JSONArray array) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                names.add(array.optString(i));
            }
        }
    }

    public synchronized boolean isSupportedActivity(Activity activity) {
        return activity != null && overlayActivities.contains(activity.getClass().getName());
    }

    public synchronized boolean isExcludedActivity(Activity activity) {
        return activity != null && excludedActivities.contains(activity.getClass().getName());
    }

    public static final class ValueConverter {
        private ValueConverter() {
        }

        // "true"/"false" as booleans, whole numbers as longs, other numbers as doubles, the rest as text.
        public static Object convert(String text) {
            if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
                return Boolean.parseBoolean(text);
            }
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException notLong) {
                try {
                    return Double.parseDouble(text);
                } catch (NumberFormatException notNumber) {
                    return text;
                }
            }
        }
    }
}
