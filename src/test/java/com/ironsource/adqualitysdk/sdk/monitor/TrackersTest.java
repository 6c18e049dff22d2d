/*
 * The tests run the monitor's trackers on a Robolectric activity. JsonFields sets which activities
 * count, ViewTracker reports the decor view to a listener, TouchTracker keeps the last touch on
 * the decor, and a WebViewTracker subclass takes over a WebView's client and broadcasts clicks.
 * Await.until waits wherever a tracker acts later than the step that triggers it. JsonFields and
 * the trackers are reached through getInstance, so the second test resets the configuration and
 * restarts TouchTracker before touching.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrackersTest {
    @Test
    public void observesViewsTouchesAndWebViewsOnAnActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        FrameLayout content = new FrameLayout(activity);
        content.addView(webView);
        activity.setContentView(content);
        // The activity's class is listed as an overlay activity before any tracker starts, so this
        // activity is one they watch.
        JsonFields.getInstance().update(new JSONObject().put("overlayActivities",
                new org.json.JSONArray().put(Activity.class.getName())));

        List<View> added = new ArrayList<>();
        ViewTracker.getInstance().addListener(new ViewChangeListener() {
            @Override
            public void onViewAdded(View view) {
                added.add(view);
            }

            @Override
            public void onViewRemoved(View view) {
            }
        });
        TouchTracker.getInstance().start();
        View decor = activity.getWindow().getDecorView();
        // The wait lasts until the listener has received the decor view and a view with that id
        // can be found inside it.
        Await.until(() -> added.contains(decor) && decor.findViewById(160766228) != null);

        // The down event is at (100, 200). The last touch keeps those coordinates: X is awaited
        // and Y is checked once X has arrived.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        Await.until(() -> TouchTracker.getInstance().getLastTouch().getX() == 100);
        assertEquals(200, TouchTracker.getInstance().getLastTouch().getY());

        WebViewTracker<String> tracker = new WebViewTracker<String>() {
            @Override
            public String createResult(WebView view) {
                return "ad";
            }
        };
        tracker.init("", Collections.singletonList("ads.example"), true, false, false);
        // track puts the tracker's own client on the WebView, which the shadow hands back below.
        tracker.track(webView);
        // Loading the custom-scheme URL is taken over, answering true, and turned into a
        // broadcast. The first broadcast recorded by the application's shadow carries the event
        // action and a JSON payload.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "adclbk://%7B%22event%22%3A%22click%22%7D"));
        Intent sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        JSONObject event = new JSONObject(sent.getStringExtra(IntentExtras.EXTRA_PAYLOAD));
        assertEquals(BaseReporter.ACTION_EVENT, sent.getAction());
        assertEquals("click", event.getString("event"));
        // "result" holds what createResult gave for this WebView. The payload also has the
        // window-attached key, and the tracker keeps the view it tracks.
        assertEquals("ad", event.getString("result"));
        assertTrue(event.has(IntentExtras.WINDOW_ATTACHED));
        assertEquals(webView, tracker.getTrackedView());
    }

    @Test
    public void tracksTouchesThroughTheRootsChildOnActivitiesNotLeftOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout child = new FrameLayout(activity);
        FrameLayout middle = new FrameLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        root.addView(child);
        child.addView(middle);
        middle.addView(content);
        // From content up to root, the group returned is root's direct child on that path, here
        // child, two levels above content.
        assertEquals(child, TouchTracker.resolveTargetGroup(root, content));

        // An empty configuration lists no activity as excluded, so this one is tracked.
        JsonFields.getInstance().update(new JSONObject());
        // started afresh, so that it looks at the windows now open
        TouchTracker.getInstance().stop();
        TouchTracker.getInstance().start();
        View decor = activity.getWindow().getDecorView();
        // Each try sends a new touch at (50, 60), so a touch sent before the restarted tracker is
        // ready does not stall the wait.
        Await.until(() -> {
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
            return TouchTracker.getInstance().getLastTouch().getX() == 50;
        });
    }
}
