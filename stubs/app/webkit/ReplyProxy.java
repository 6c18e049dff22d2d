// Stand-in for androidx.webkit's JavaScriptReplyProxyImpl (app.webkit.ReplyProxy): wraps the reply proxy boundary.
package app.webkit;

public class ReplyProxy {
    public final Object boundary;

    public ReplyProxy(Object boundary) {
        this.boundary = boundary;
    }
}
