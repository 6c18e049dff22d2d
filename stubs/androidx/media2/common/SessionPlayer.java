// Stand-in for androidx.media2.common.SessionPlayer: the commands and state getters a session uses and the registered callbacks.
package androidx.media2.common;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.common.util.concurrent.ListenableFuture;

import app.reply.ReplyHolder;

public abstract class SessionPlayer {
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_PAUSED = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_ERROR = 3;
    public static final int BUFFERING_STATE_UNKNOWN = 0;
    public static final int BUFFERING_STATE_BUFFERING_AND_PLAYABLE = 1;
    public static final int BUFFERING_STATE_BUFFERING_AND_STARVED = 2;
    public static final int BUFFERING_STATE_COMPLETE = 3;
    public static final int REPEAT_MODE_NONE = 0;
    public static final int REPEAT_MODE_ONE = 1;
    public static final int REPEAT_MODE_ALL = 2;
    public static final int SHUFFLE_MODE_NONE = 0;
    public static final int SHUFFLE_MODE_ALL = 1;

    /** The lock of the callback list. */
    public final Object a = new Object();
    /** The registered callbacks with their executors. */
    public final List<ReplyHolder> b = new ArrayList<>();

    /**
     * Unlike the library, which rejects a null executor or callback and ignores a callback already
     * registered, this stub adds every pair, so a repeated callback is stored twice.
     */
    public final void registerPlayerCallback(Executor executor, Object callback) {
        synchronized (a) {
            b.add(new ReplyHolder(callback, executor));
        }
    }

    /**
     * Removes every entry holding this same callback object; the library's null check is absent.
     */
    public final void unregisterPlayerCallback(Object callback) {
        synchronized (a) {
            b.removeIf(holder -> holder.callback == callback);
        }
    }

    /** getPlayerState() */
    public final int o() {
        return getPlayerState();
    }

    /** getCurrentMediaItem() */
    public final MediaItem h() {
        return getCurrentMediaItem();
    }

    public abstract ListenableFuture<?> play();

    public abstract ListenableFuture<?> pause();

    public abstract ListenableFuture<?> seekTo(long position);

    public abstract ListenableFuture<?> setPlaybackSpeed(float playbackSpeed);

    public abstract ListenableFuture<?> skipToPlaylistItem(int index);

    public abstract ListenableFuture<?> skipToPreviousPlaylistItem();

    public abstract ListenableFuture<?> skipToNextPlaylistItem();

    public abstract int getBufferingState();

    public abstract MediaItem getCurrentMediaItem();

    public abstract int getCurrentMediaItemIndex();

    public abstract long getCurrentPosition();

    public abstract int getNextMediaItemIndex();

    public abstract float getPlaybackSpeed();

    public abstract int getPlayerState();

    public abstract List<MediaItem> getPlaylist();

    public abstract MediaMetadata getPlaylistMetadata();

    public abstract int getPreviousMediaItemIndex();

    public abstract int getRepeatMode();

    public abstract int getShuffleMode();
}
