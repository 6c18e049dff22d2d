// Stand-in for Chromium's support-library boundary interface WebViewProviderFactoryBoundaryInterface (androidx.webkit).
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

/**
 * Chromium's interface also offers getServiceWorkerController and getTracingController, absent
 * here.
 */
public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webview);

    InvocationHandler getWebkitToCompatConverter();

    InvocationHandler getStatics();

    String[] getSupportedFeatures();
}
