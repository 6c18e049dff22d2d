/*
 * Checks that LevelPlayImpressionDataAdapter turns ImpressionData into LevelPlayImpressionData for
 * the callback given to its constructor, skipping impressions that carry no data.
 */
package com.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.impression.LevelPlayImpressionData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LevelPlayImpressionDataAdapterTest {
    @Test
    public void forwardsImpressionsWithData() throws Exception {
        List<LevelPlayImpressionData> received = new ArrayList<>();
        LevelPlayImpressionDataAdapter adapter = new LevelPlayImpressionDataAdapter(received::add);
        JSONObject data = new JSONObject().put("adNetwork", "ironSource").put("revenue", 0.01);

        adapter.onImpressionSuccess(new ImpressionData(data));
        // An impression built with null data reaches no one, so only one is received.
        adapter.onImpressionSuccess(new ImpressionData(null));

        assertEquals(1, received.size());
        // getAllData gives back the very JSONObject passed in, not a copy.
        assertSame(data, received.get(0).getAllData());
    }
}
