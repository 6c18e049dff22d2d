// Stand-in for AppLovin's ImageViewUtils; plain.
package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.widget.ImageView;
import com.applovin.impl.sdk.k_2;

public class ImageViewUtils {
    public static void e(String url, k_2 sdk, ImageView imageView, Uri uri) {
    }
}
