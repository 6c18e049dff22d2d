/*
 * Turns a command code into a PlaybackEngine call and returns an i_2 value to the Callable's
 * caller. Codes 1, 3, 5 and 8 call previous, play, next2 and pause, each with false, and return an
 * i_2 built from 1. Code 6 returns that value without touching the engine. Codes 0, 2, 4, 7 and
 * any other code do nothing and return one built from -6.
 */
package app.audio2;

import java.util.concurrent.Callable;

public final class CommandCallable implements Callable {
    public final int kind;

    public CommandCallable(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0:
                return new androidx.media2.common.i_2(-6);
            case 1:
                PlaybackEngine.instance.previous(false);
                return new androidx.media2.common.i_2(1);
            case 2:
                return new androidx.media2.common.i_2(-6);
            case 3:
                PlaybackEngine.instance.play(false);
                return new androidx.media2.common.i_2(1);
            case 4:
                return new androidx.media2.common.i_2(-6);
            case 5:
                PlaybackEngine.instance.next2(false);
                return new androidx.media2.common.i_2(1);
            case 6:
                return new androidx.media2.common.i_2(1);
            case 7:
                return new androidx.media2.common.i_2(-6);
            case 8:
                PlaybackEngine playbackEngine4 = PlaybackEngine.instance;
                PlaybackEngine.pause(false);
                return new androidx.media2.common.i_2(1);
            default:
                return new androidx.media2.common.i_2(-6);
        }
    }
}
