// Stand-in for the Ad Quality SDK's monitor core: queues events, sends them to the backend in batches (after the
// configured delay, or at once when a batch is full), and keeps the app's crash handler behind its own.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.os.Handler;
import android.os.HandlerThread;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class SdkMonitor {
    private final Handler handler;
    private final ChangeTracker changes = new ChangeTracker(new DelayedCallback(this, false));
    private final List<JSONObject> events = new ArrayList<>();
    private final Thread.UncaughtExceptionHandler previousHandler;
    private final ConfigEntity config = new ConfigEntity(null);

    public SdkMonitor() {
        HandlerThread thread = new HandlerThread("IronSourceAdQualityMonitor");
        thread.start();
        handler = new Handler(thread.getLooper());
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReportHandler(this));
    }

    public void addEvent(String type, JSONObject data) {
        JSONObject event = new JSONObject();
        try {
            event.put("type", type).put("data", data).put(IntentExtras.TIMESTAMP_KEY, AdRequestBuilder.getTimestamp());
        } catch (JSONException e) {
            return;
        }
        synchronized (events) {
            events.add(event);
        }
        changes.added();
    }

    public static Handler getHandler(SdkMonitor monitor) {
        return monitor.handler;
    }

    public static boolean shouldRunImmediately(SdkMonitor monitor, int size) {
        return size >= monitor.config.getBatchSize();
    }

    public static long getDelayMillis(SdkMonitor monitor) {
        return monitor.config.getSendIntervalMillis();
    }

    public static Thread.UncaughtExceptionHandler getPreviousHandler(SdkMonitor monitor) {
        return monitor.previousHandler;
    }

    // Sends the queued events to the backend's events endpoint; they stay queued when that fails.
    public static void performUpdate(SdkMonitor monitor) {
        List<JSONObject> batch;
        synchronized (monitor.events) {
            batch = new ArrayList<>(monitor.events);
        }
        if (batch.isEmpty()) {
            return;
        }
        String base = System.getProperty(ResponseCache.URL_PROPERTY);
        if (base == null) {
            throw new IllegalStateException("no backend set (" + ResponseCache.URL_PROPERTY + ")");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "events").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONArray(batch).toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 != 2) {
                throw new IllegalStateException("events refused: HTTP " + code);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        synchronized (monitor.events) {
            monitor.events.removeAll(batch);
        }
        monitor.changes.cleared();
    }

    // Tries again after the configured delay.
    public static void onUpdateFailed(SdkMonitor monitor) {
        new DelayedCallback(monitor, false).onDelayElapsed(0);
    }

    // The app is going down: what is queued goes out now.
    public void handleCrash() {
        try {
            performUpdate(this);
        } catch (RuntimeException e) {
            AdQualityLogger.error("SdkMonitor", "events lost in the crash", e);
        }
    }
}
