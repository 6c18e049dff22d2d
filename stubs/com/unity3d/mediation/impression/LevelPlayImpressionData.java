// Stand-in for Unity LevelPlay's impression data: the impression's fields as JSON.
package com.unity3d.mediation.impression;

import org.json.JSONObject;

public class LevelPlayImpressionData {
    private final JSONObject allData;

    public LevelPlayImpressionData(JSONObject allData) {
        this.allData = allData;
    }

    public JSONObject getAllData() {
        return allData;
    }
}
