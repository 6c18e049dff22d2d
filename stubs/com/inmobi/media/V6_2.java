// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.V6_2: a video ad's view, sized to its video.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class V6_2 extends View {
    public int videoWidth;
    public int videoHeight;

    public V6_2(Context context) {
        super(context);
    }

    /** The player reports the video's size: the view takes it and lays out again. */
    public static void a(V6_2 view, MediaPlayer player, int width, int height) {
        view.videoWidth = width;
        view.videoHeight = height;
        view.requestLayout();
    }
}
