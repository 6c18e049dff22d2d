// Stand-in for android.support.v4.media.session.PlaybackStateCompat: its transport actions and their media key codes.
package android.support.v4.media.session;

import android.view.KeyEvent;

public final class PlaybackStateCompat {
    public static final long ACTION_STOP = 1L;
    public static final long ACTION_PAUSE = 2L;
    public static final long ACTION_PLAY = 4L;
    public static final long ACTION_REWIND = 8L;
    public static final long ACTION_SKIP_TO_PREVIOUS = 16L;
    public static final long ACTION_SKIP_TO_NEXT = 32L;
    public static final long ACTION_FAST_FORWARD = 64L;
    public static final long ACTION_PLAY_PAUSE = 512L;

    /**
     * No instance can be made here, unlike the real PlaybackStateCompat, a Parcelable playback
     * state built through its Builder.
     */
    private PlaybackStateCompat() {
    }

    /** The media key code of a single action, KEYCODE_UNKNOWN for any other value. */
    public static int toKeyCode(long action) {
        if (action == ACTION_PLAY) return KeyEvent.KEYCODE_MEDIA_PLAY;
        if (action == ACTION_PAUSE) return KeyEvent.KEYCODE_MEDIA_PAUSE;
        if (action == ACTION_SKIP_TO_NEXT) return KeyEvent.KEYCODE_MEDIA_NEXT;
        if (action == ACTION_SKIP_TO_PREVIOUS) return KeyEvent.KEYCODE_MEDIA_PREVIOUS;
        if (action == ACTION_STOP) return KeyEvent.KEYCODE_MEDIA_STOP;
        if (action == ACTION_FAST_FORWARD) return KeyEvent.KEYCODE_MEDIA_FAST_FORWARD;
        if (action == ACTION_REWIND) return KeyEvent.KEYCODE_MEDIA_REWIND;
        if (action == ACTION_PLAY_PAUSE) return KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE;
        return KeyEvent.KEYCODE_UNKNOWN;
    }
}
