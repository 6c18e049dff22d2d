// Stand-in for androidx.webkit's WebMessageCompat (app.webmessage.WebMessageData): a string or array-buffer message.
package app.webmessage;

public class WebMessageData {
    public final String data;
    public final byte[] arrayBuffer;

    public WebMessageData(String data) {
        this.data = data;
        this.arrayBuffer = null;
    }

    public WebMessageData(byte[] arrayBuffer) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
    }
}
