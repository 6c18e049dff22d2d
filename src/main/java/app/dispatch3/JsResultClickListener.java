/*
 * Dialog button listener that forwards a WebView JsResult, the clicked dialog and the button index
 * to one of three Ua methods: kind 0 to Ua.b, kind 1 to Ua.c, and any other kind to Ua.a.
 */
package app.dispatch3;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.Ua;

public final class JsResultClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;

    public JsResultClickListener(JsResult target, int kind) {
        this.kind = kind;
        this.result = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each instance is fixed to one branch, so a dialog needs a separate instance for each
        // button behaviour.
        switch (this.kind) {
            case 0:
                Ua.b(this.result, dialogInterface, i);
                return;
            case 1:
                Ua.c(this.result, dialogInterface, i);
                return;
            default:
                Ua.a(this.result, dialogInterface, i);
                return;
        }
    }
}
