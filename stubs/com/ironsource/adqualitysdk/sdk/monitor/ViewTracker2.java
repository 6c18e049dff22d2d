// Stand-in for the Ad Quality SDK's WebView hook: its client catches the page's navigations to the callback scheme
// and hands their message to the listeners; other navigations go to the app's own client.
package com.ironsource.adqualitysdk.sdk.monitor;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ViewTracker2 {
    private final WeakReference<WebView> webView;
    private final String scheme;
    private final List<LayoutListener> listeners = new CopyOnWriteArrayList<>();
    private final Client client = new Client();
    private volatile SettingsHolder.TrackerSettings settings;

    private ViewTracker2(WebView webView, String scheme) {
        this.webView = new WeakReference<>(webView);
        this.scheme = scheme;
    }

    public static ViewTracker2 create(WebView webView, String scheme) {
        ViewTracker2 tracker = new ViewTracker2(webView, scheme);
        tracker.update();
        return tracker;
    }

    public void addListener(LayoutListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LayoutListener listener) {
        listeners.remove(listener);
    }

    public boolean isTracking() {
        return webView.get() != null;
    }

    // Puts the hook back in front when the app has set another client since.
    public void update() {
        WebView view = webView.get();
        if (view != null && view.getWebViewClient() != client) {
            WebViewClient current = view.getWebViewClient();
            client.wrapped = current instanceof Client ? null : current;
            view.setWebViewClient(client);
        }
    }

    public WebView getWebView() {
        return webView.get();
    }

    public SettingsHolder.TrackerSettings getSettings() {
        return settings;
    }

    private boolean intercept(WebView view, String url) {
        if (url == null || !url.startsWith(scheme)) {
            return false;
        }
        String message = url.substring(scheme.length());
        settings = new SettingsHolder.TrackerSettings(message);
        for (LayoutListener listener : listeners) {
            listener.onMessage(view, message);
        }
        return true;
    }

    private final class Client extends WebViewClient {
        WebViewClient wrapped;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return intercept(view, request.getUrl().toString())
                    || (wrapped != null && wrapped.shouldOverrideUrlLoading(view, request));
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return intercept(view, url) || (wrapped != null && wrapped.shouldOverrideUrlLoading(view, url));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (wrapped != null) {
                wrapped.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (wrapped != null) {
                wrapped.onPageFinished(view, url);
            }
        }
    }
}
