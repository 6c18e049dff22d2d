/*
 * MediaPlayer video-size listener that forwards the player and the new width and height to L8_2.c
 * for kind 0, or to V6_2.a otherwise.
 */
package app.dispatch3;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.L8_2;
import com.inmobi.media.V6_2;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final int kind;
    /**
     * Held as a View but cast in the callback, so it must be an L8_2 for kind 0 and a V6_2 for any
     * other kind.
     */
    public final View target;

    public VideoSizeListener(View view, int kind) {
        this.kind = kind;
        this.target = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        switch (this.kind) {
            case 0:
                L8_2.c((L8_2) this.target, mediaPlayer, width, height);
                return;
            default:
                V6_2.a((V6_2) this.target, mediaPlayer, width, height);
                return;
        }
    }

}
