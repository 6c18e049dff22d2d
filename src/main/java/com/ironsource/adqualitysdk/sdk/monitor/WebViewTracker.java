/*
 * Watches a set of WebViews and re-reports each one when its layout changes or an update is
 * requested. track registers a view with its own ViewTracker2, a listener and this object as
 * layout listener. trackView then sends the view to TrackerConfig.process, but only while the
 * tracker is enabled and the view's tracker is tracking. init sets the enabled and reportOnly
 * flags and the config that trackView reads. The first registered tracker becomes the active one,
 * which supplies getTrackedView and the settings, until release clears everything. The fillData
 * and attachFlags overrides adjust the JSON payload before delegating to BaseReporter.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.PointF;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WebViewTracker<T> extends BaseReporter implements View.OnLayoutChangeListener {

    private TrackerConfig config;
    private List<String> domains;

    private boolean enabled;
    private boolean reportOnly;
    private String label;

    /**
     * Weak keys let a WebView's entry disappear once the view is no longer referenced elsewhere,
     * so this map does not keep views alive.
     */
    private Map<WebView, ViewTracker2> trackersByView = new WeakHashMap<>();
    private List<LayoutListener> listeners = new ArrayList<>();
    /**
     * Holds the first tracker created since construction or the last release; later tracks do not
     * replace it.
     */
    private ViewTracker2 activeTracker;

    /**
     * These static accessors hand private state and behaviour to other classes, such as the
     * listeners built by createListener.
     */
    public static List getDomains(WebViewTracker tracker) {
        return tracker.domains;
    }

    public static SettingsHolder.TrackerSettings getSettings(WebViewTracker tracker) {
        return tracker.currentSettings();
    }

    public static JSONObject parseJson(String input) {
        return decodeJson(input);
    }

    public static boolean isReportOnly(WebViewTracker tracker) {
        return tracker.reportOnly;
    }

    public static void updateView(WebViewTracker tracker, WebView rootView) {
        tracker.trackView(rootView);
    }

    private void reportView(WebView rootView) {
        this.config.process(rootView);
    }

    /**
     * Records whether the view is attached to a window, judged by a non-null window token; a null
     * view leaves the object untouched, and a JSONException is swallowed.
     */
    private static void putWindowFlag(JSONObject object, WebView trackedWebView) {
        if (trackedWebView != null) {
            try {
                IBinder windowToken = trackedWebView.getWindowToken();
                if (windowToken != null)
                {
                    object.put(IntentExtras.WINDOW_ATTACHED, true);
                } else {
                    object.put(IntentExtras.WINDOW_ATTACHED, false);
                }
            } catch (JSONException ignored) {
            }
        }
    }

    public final void init(final String templateId, final List<String> domains, final boolean enabled, final boolean reportOnly, final boolean redirectedTraffic) {
        this.enabled = enabled;
        this.config = new TrackerConfig(templateId, redirectedTraffic);
        this.reportOnly = reportOnly;

        this.domains = domains;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Null and already-registered views are ignored, so calling track repeatedly for the same view
     * adds no duplicate listeners.
     */
    public final void track(WebView rootView) {
        if (rootView != null) {
            if (!this.trackersByView.containsKey(rootView)) {
                ViewTracker2 viewTracker = ViewTracker2.create(rootView, decipher(new int[]{-1955287396, -1128866343, -334314632, -1786782952, -331857369, 855412766}, 9 - (KeyEvent.getMaxKeyCode() >> 16)).intern());
                if (this.activeTracker == null) {
                    this.activeTracker = viewTracker;
                }
                this.trackersByView.put(rootView, viewTracker);

                LayoutListener listener = createListener();
                this.listeners.add(listener);
                viewTracker.addListener(listener);
                // The view is reported once right away, before any layout change arrives.
                trackView(rootView);
                rootView.addOnLayoutChangeListener(this);
            }
        }
    }

    /**
     * Each view's tracker has every listener in the list removed, not just the one added for that
     * view; listeners are detached before the collections are cleared.
     */
    public final void release() {
        for (WebView view : this.trackersByView.keySet()) {
            view.removeOnLayoutChangeListener(this);
            ViewTracker2 tracker = this.trackersByView.get(view);
            for (LayoutListener listener : this.listeners) {
                tracker.removeListener(listener);
            }
        }
        this.listeners.clear();
        this.activeTracker = null;
        this.trackersByView.clear();
    }

    private LayoutListener createListener() {
        return new WebViewTrackerListener(this);
    }

    public final void trackAll(List<WebView> rootViews) {
        if (rootViews != null) {
            for (WebView rootView : rootViews) {
                track(rootView);
            }
        }
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        try {
            if (view instanceof WebView) {
                WebView rootView = (WebView) view;

                // Only registered views are processed, because trackView looks up the view's
                // tracker and calls it without a null check.
                if (this.trackersByView.containsKey(rootView)) {
                    trackView(rootView);
                }
            }
        } catch (Throwable e) {
            // Any failure during a layout callback is sent to ErrorReporter instead of reaching
            // the framework that dispatched it.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            ErrorReporter.report(decipher(new int[]{-1215712433, 1764370700, 700568335, 623014170, 231519827, 1130197701, -1853310940, 1150806973}, 17 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)).intern(), decipher(new int[]{1595330199, -347820987, 1024045471, 897041808, 135806228, -589683021, -1841525177, -1539661940, 32349091, 798512107, -1275768687, 1339724219}, (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 22).intern(), e, false);
        }
    }

    /**
     * Expects rootView to be registered already; when enabled is false, the default before init,
     * nothing happens.
     */
    private void trackView(WebView rootView) {
        ViewTracker2 viewTracker = this.trackersByView.get(rootView);
        if (this.enabled) {
            if (viewTracker.isTracking()) {
                // A tracked view that is not visible gets its tracker updated before the report is
                // made.
                if (!ViewUtils.isVisible(rootView)) {
                    viewTracker.update();
                }
                reportView(rootView);
            }
        }
    }

    @Override
    public final void fillData(JSONObject jsonObject, Object trackedWebView, Object result) {
        // Adds the window-attached flag first and then lets the base class fill the rest.
        attachFlagsTo(jsonObject, (WebView) trackedWebView, (T) result);
    }

    @Override
    public final void attachFlags(JSONObject jsonObject, Object trackedWebView, Object result) {
        // Strips the excluded key before the base class attaches its flags.
        removeField(jsonObject, (WebView) trackedWebView, (T) result);
    }

    @Override
    public final String getLabel(Object trackedWebView) {
        // The same label is returned for every view, whichever view is passed.
        return label;
    }

    public final void attachFlagsTo(JSONObject jsonObject, WebView trackedWebView, T result) {
        putWindowFlag(jsonObject, trackedWebView);
        super.fillData(jsonObject, trackedWebView, result);
    }

    private void removeField(JSONObject jsonObject, WebView trackedWebView, T result) {
        jsonObject.remove(IntentExtras.EXCLUDED_KEY);
        super.attachFlags(jsonObject, trackedWebView, result);
    }

    /**
     * Never returns null: an empty or null decoded string yields an empty object, and any decoding
     * or parsing exception is logged and also yields an empty object.
     */
    private static JSONObject decodeJson(String input) {
        JSONObject json;

        try {
            float length = PointF.length(0.0f, 0.0f);
            // The string is URL-decoded first, so percent-encoded JSON such as %7B%7D becomes {}
            // before parsing.
            final String jsonData = URLDecoder.decode(input, decipher(new int[]{1033344783, -1071411217, 778188404, -1866954535}, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 5).intern());
            if (TextUtils.isEmpty(jsonData)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(jsonData);
            }
        } catch (Exception e) {
            AdQualityLogger.error(decipher(new int[]{-1215712433, 1764370700, 700568335, 623014170, 231519827, 1130197701, -1853310940, 1150806973}, View.getDefaultSize(0, 0) + 16).intern(), decipher(new int[]{1595330199, -347820987, 1608506441, 1641155071, -1107171384, -2066723524, 973042341, 1490678316, -146241878, -68764120}, 18 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern(), e);
            json = new JSONObject();
        }

        return json;
    }

    public final WebView getTrackedView() {
        return this.activeTracker != null ? this.activeTracker.getWebView() : null;
    }

    private SettingsHolder.TrackerSettings currentSettings() {
        return this.activeTracker != null ?
                this.activeTracker.getSettings() : null ;
    }

    public abstract T createResult(WebView trackedWebView);

    private static int[] keyTable;

    static {
        keyTable = new int[]{-1062384603, -323842024, -497061888, -559740433, -357214044, 1630483275, -1153396497, 1233357459, 996759772, -347832069, 1669280728, -501863502, 2117746409, 1931318882, -1949263467, 581231776, 904858614, -131371034};
    }

    // Decodes an obfuscated string: each pair of ints is run through the block cipher and the first length chars are kept.
    private static String decipher(int[] data, int length) {
        // The lock is needed because index, left and right are static fields of BlockCipher shared
        // by every caller.
        synchronized (BlockCipher.LOCK) {
            char[] block = new char[4];
            // Each int supplies two 16-bit chars, so an array of 4 ints yields 8 chars; a length
            // above that makes the String constructor throw.
            char[] output = new char[data.length << 1];
            // The table is cloned so that reordering the keys never changes the static keyTable.
            int[] keys = keyTable.clone();
            BlockCipher.index = 0;
            // Each pass reads a pair of ints, so the array must have an even length.
            while (BlockCipher.index < data.length) {
                int value = data[BlockCipher.index];
                char c1 = block[0] = (char)(value >> 16);
                char c2 = block[1] = (char)value;
                value = data[BlockCipher.index + 1];
                char c3 = block[2] = (char)(value >> 16);
                char c4 = block[3] = (char)value;
                BlockCipher.left = (c1 << 16) + c2;
                BlockCipher.right = (c3 << 16) + c4;
                // The key order is reversed once before and once after each block.
                BlockCipher.reverseKeys(keys);
                // Sixteen rounds: XOR left with a round key, combine the round function of left
                // with right, then swap the halves.
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left ^= keys[i];
                    int next = BlockCipher.feistel(BlockCipher.left) ^ BlockCipher.right;
                    BlockCipher.right = BlockCipher.left;
                    BlockCipher.left = next;
                }
                // Undoes the last round's swap, and then keys 16 and 17 are XORed into the halves.
                int swapped = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = swapped;
                BlockCipher.right ^= keys[16];
                BlockCipher.left ^= keys[17];
                block[0] = (char)(BlockCipher.left >>> 16);
                block[1] = (char)BlockCipher.left;
                block[2] = (char)(BlockCipher.right >>> 16);
                block[3] = (char)BlockCipher.right;
                BlockCipher.reverseKeys(keys);
                output[BlockCipher.index << 1] = block[0];
                output[(BlockCipher.index << 1) + 1] = block[1];
                output[(BlockCipher.index << 1) + 2] = block[2];
                output[(BlockCipher.index << 1) + 3] = block[3];
                BlockCipher.index += 2;
            }
            // Only the first length chars are kept, which drops padding at the end of the last
            // block.
            return new String(output, 0, length);
        }
    }
}
