// Stand-in for androidx.webkit's WebViewCompat.WebMessageListener (app.webmessage.WebMessageHandler).
package app.webmessage;

import android.net.Uri;
import android.webkit.WebView;

import app.webkit.ReplyProxy;

public interface WebMessageHandler {
    void onPostMessage(WebView view, WebMessageData message, Uri sourceOrigin, boolean isMainFrame, ReplyProxy replyProxy);
}
