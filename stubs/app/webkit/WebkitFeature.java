// Stand-in for androidx.webkit's WebViewFeatureInternal (app.webkit.WebkitFeature): features this host's WebView lacks.
package app.webkit;

public class WebkitFeature {
    public static final WebkitFeature messageArrayBuffer = new WebkitFeature("WEB_MESSAGE_ARRAY_BUFFER");

    public final String name;

    public WebkitFeature(String name) {
        this.name = name;
    }

    public boolean isSupported() {
        return false;
    }
}
