// Stand-in for an R8 API-outline helper merged into Google Mobile Ads' internal a_2: a new audio-focus request builder
// asking for full focus (AUDIOFOCUS_GAIN).
package com.google.android.gms.internal.ads;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public class a_2 {
    public static AudioFocusRequest.Builder k() {
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
    }
}
