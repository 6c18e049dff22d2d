// Stand-in for webview_flutter's WebViewClientProxyApi (plain: a form resubmission is not resent).
package io.flutter.plugins.webviewflutter;

import android.os.Message;
import android.webkit.WebView;

public class WebViewClientProxyApi {
    public static class WebViewClientCompatImpl {
        /** onFormResubmission(view, dontResend, resend) */
        public static void t(WebViewClientCompatImpl client, WebView view, Message dontResend, Message resend) {
            dontResend.sendToTarget();
        }
    }
}
