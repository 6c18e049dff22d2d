// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Ua: the ad web view's chrome-client dialogs
// (geolocation prompt, JavaScript alert and confirm) answering the page.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;

public class Ua {
    /** Geolocation prompt: allow. */
    public static void a(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, true, false);
    }

    /** Geolocation prompt: deny. */
    public static void b(GeolocationPermissions.Callback callback, String origin, DialogInterface dialog, int which) {
        callback.invoke(origin, false, false);
    }

    /** JavaScript alert: dismissed. */
    public static void a(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    /** JavaScript confirm: OK. */
    public static void b(JsResult result, DialogInterface dialog, int which) {
        result.confirm();
    }

    /** JavaScript confirm: cancel. */
    public static void c(JsResult result, DialogInterface dialog, int which) {
        result.cancel();
    }
}
