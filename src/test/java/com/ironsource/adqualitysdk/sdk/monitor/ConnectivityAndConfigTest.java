/*
 * Checks ConnectivityReceiver, which turns CONNECTIVITY_ACTION broadcasts into a connected flag
 * and listener calls, and ResponseCache, which holds a request until that receiver sees a network.
 * The backend URL reaches ResponseCache through a system property. tearDown clears that property
 * and closes the server so no later test inherits them. Await.until runs the main looper, where
 * the broadcasts are delivered.
 */
package com.ironsource.adqualitysdk.sdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.ironsource.adqualitysdk.server.AdQualityBackendServer;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityAndConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdQualityBackendServer server;

    @After
    public void tearDown() {
        System.clearProperty(ResponseCache.URL_PROPERTY);
        if (server != null) {
            server.close();
        }
    }

    @Test
    public void receiverReportsConnectivityChanges() throws Exception {
        ConnectivityReceiver receiver = new ConnectivityReceiver(app);
        AtomicInteger reports = new AtomicInteger();
        receiver.addListener(reports::incrementAndGet);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A broadcast without EXTRA_NO_CONNECTIVITY counts as connected and reaches the listener
        // once.
        Await.until(() -> reports.get() == 1);
        assertTrue(receiver.isConnected());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        Await.until(() -> !receiver.isConnected());
        // Losing the network flips isConnected but calls no listener, so the count stays at 1.
        assertEquals(1, reports.get());
    }

    @Test
    public void configIsFetchedOnceTheNetworkIsBack() throws Exception {
        server = new AdQualityBackendServer("{\"sendIntervalMs\":1000}");
        System.setProperty(ResponseCache.URL_PROPERTY, server.getUrl());
        ConnectivityReceiver receiver = new ConnectivityReceiver(app);
        ResponseCache cache = new ResponseCache(app, receiver);

        cache.dispatch(new CacheRequest("config", "config"), (key, response) -> { });
        // The receiver has seen no broadcast yet, so 200 ms later the config request has still not
        // been sent.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount("/config"));

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The connected broadcast releases the held request, which then reaches the server once.
        Await.until(() -> server.getRequestCount("/config") == 1);
    }
}
