// Stand-in for the Ad Quality SDK's configuration client: fetches from the backend, keeps what it got, and waits for
// the network when there is none. The backend's address is the system property ironsource.adquality.url (the real
// address is not in the app; without the property every fetch fails).
package com.ironsource.adqualitysdk.sdk.monitor;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ResponseCache {
    public static final String URL_PROPERTY = "ironsource.adquality.url";
    private final State state;
    private final Storage storage;

    public ResponseCache(Context context, ConnectivityReceiver receiver) {
        this.state = new State(new Network(receiver));
        this.storage = new Storage(context.getSharedPreferences("ironsource_adquality_cache", Context.MODE_PRIVATE));
    }

    public static State getState(ResponseCache cache) {
        return cache.state;
    }

    public static Storage getStorage(ResponseCache cache) {
        return cache.storage;
    }

    // The key the backend seals its configuration envelope with; the replacement server sends it unsealed.
    public static String getBuildKey() {
        return "";
    }

    // Fetches on the worker thread and hands the raw response to a CacheLoadTask (which also handles no network).
    public void dispatch(CacheRequest request, ResponseCallback callback) {
        TaskExecutor.execute(new SafeTask() {
            @Override
            public void execute() {
                String responseText = state.getNetwork().isConnected() ? fetch(request) : null;
                TaskManager.getInstance().schedule(
                        new CacheLoadTask(ResponseCache.this, responseText, request, request.getKey(), callback));
            }
        });
    }

    private static String fetch(CacheRequest request) {
        String base = System.getProperty(URL_PROPERTY);
        if (base == null) {
            ErrorReporter.report("ResponseCache", "no configuration server set (" + URL_PROPERTY + ")", null, false);
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(base + request.getPath()).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            return ResponseParser.format(code, connection.getResponseMessage(), headers, body);
        } catch (IOException e) {
            ErrorReporter.report("ResponseCache", "fetching " + request.getPath() + " failed", e, false);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public static final class State {
        private final Network network;

        State(Network network) {
            this.network = network;
        }

        public Network getNetwork() {
            return network;
        }
    }

    // The network as the connectivity receiver last saw it; tasks posted here run once it is back.
    public static final class Network implements ConnectionListener {
        private final ConnectivityReceiver receiver;
        private final List<Runnable> waiting = new ArrayList<>();

        Network(ConnectivityReceiver receiver) {
            this.receiver = receiver;
            receiver.addListener(this);
        }

        public boolean isConnected() {
            return receiver.isConnected();
        }

        public synchronized void post(Runnable task) {
            waiting.add(task);
        }

        @Override
        public void onChanged() {
            List<Runnable> ready;
            synchronized (this) {
                ready = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (Runnable task : ready) {
                TaskExecutor.execute(task);
            }
        }
    }

    public static final class Storage {
        private final SharedPreferences preferences;

        Storage(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public void put(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public String get(String key) {
            return preferences.getString(key, null);
        }
    }
}
