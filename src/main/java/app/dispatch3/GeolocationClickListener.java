/*
 * Dialog button listener that hands a WebView geolocation permission callback, the origin string,
 * the clicked dialog and the button index to Ua.a when kind is 0, or to Ua.b otherwise.
 */
package app.dispatch3;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Ua;

public final class GeolocationClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final int kind;
    /**
     * Passed to the Ua handler together with the callback; it is stored as given and not checked
     * for null here.
     */
    public final String origin;

    public GeolocationClickListener(GeolocationPermissions.Callback callback, String target, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.origin = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Ua.a(this.callback, this.origin, dialogInterface, i);
                return;
            default:
                Ua.b(this.callback, this.origin, dialogInterface, i);
                return;
        }
    }

}
