// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.L8_2: a video ad's view, sized to its video.
package com.inmobi.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

public class L8_2 extends View {
    public int videoWidth;
    public int videoHeight;

    public L8_2(Context context) {
        super(context);
    }

    public static void a(L8_2 view) {
    }

    public static void b(L8_2 view) {
    }

    /** The player reports the video's size: the view takes it and lays out again. */
    public static void c(L8_2 view, MediaPlayer player, int width, int height) {
        view.videoWidth = width;
        view.videoHeight = height;
        view.requestLayout();
    }
}
