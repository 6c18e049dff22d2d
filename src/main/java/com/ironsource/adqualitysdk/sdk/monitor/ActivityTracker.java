/*
 * Handles activity pause and resume for SdkMonitor by handing a closure that holds this tracker
 * and the activity to TaskDispatcher, so no work runs inside the callback itself. describeActivity
 * returns a JSON object keyed by a decoded name. Every decoded string comes from decode, which
 * shares StringDecoder's static state.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.view.ViewConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityTracker implements ActivityCallback {
    private static int branchState;
    private static long cipherKey = 799436707019204526L;
    private static int branchSeed = 1;
    final SdkMonitor outer;

    public ActivityTracker(SdkMonitor monitor) {
        outer = monitor;
    }

    public static JSONObject describeActivity(Activity activity) {
        int next = branchSeed + 23;
        branchState = next % 128;
        if (next % 2 != 0) {
            buildActivityInfo(activity);
            throw null;
        }
        return buildActivityInfo(activity);
    }

    /**
     * The value is getClass().getName(), so a subclass reports its own name; on JSONException a
     * debug line is logged and the object returns without the entry.
     */
    private static JSONObject buildActivityInfo(Activity activity) {
        JSONObject info = new JSONObject();
        try {
            info.put(decode("",
                    -1 - ImageFormat.getBitsPerPixel(0)).intern(), activity.getClass().getName());
        } catch (JSONException e) {
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            String tag = decode("",
                    1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)).intern();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            AdQualityLogger.debug(tag,
                    decode("",
                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1).intern());
            return info;
        }
        branchSeed = (branchState + 111) % 128;
        return info;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        TaskDispatcher.dispatch(new AiClosure7x4(this, activity));
        branchSeed = (branchState + 29) % 128;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        TaskDispatcher.dispatch(new AiClosure7x1(this, activity));
        branchSeed = (branchState + 63) % 128;
    }

    // Decodes an obfuscated string literal with the class key.
    private static String decode(String encoded, int seed) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        // StringDecoder.index and offset are static, so the loop holds the lock to keep concurrent
        // decodes from overwriting them.
        synchronized (StringDecoder.lock) {
            char[] buffer = StringDecoder.prepare(cipherKey, chars, seed);
            StringDecoder.index = 4;
            while (true) {
                int pos = StringDecoder.index;
                if (pos >= buffer.length) {
                    return new String(buffer, 4, buffer.length - 4);
                }
                int step = StringDecoder.offset = pos - 4;
                // Each char is XORed with key char pos % 4 and with offset times cipherKey, cut to
                // 16 bits; e.g. pos 6 gives offset 2 and key char buffer[2].
                buffer[pos] = (char) (int) (buffer[pos] ^ buffer[pos % 4] ^ step * cipherKey);
                pos++;
                StringDecoder.index = pos;
            }
        }
    }
}
