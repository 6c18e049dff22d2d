// Stand-in for AppLovin's y_2 (R8-renamed internal); plain.
package com.applovin.impl.sdk;

import android.media.AudioFocusRequest;

public class y_2 {
    public static AudioFocusRequest.Builder k(AudioFocusRequest.Builder builder) {
        return builder;
    }
}
