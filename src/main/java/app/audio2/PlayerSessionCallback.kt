package app.audio2

import com.google.common.util.concurrent.ListenableFuture

/**
 * The commands the media session gives the player (play, pause, previous, next, seek, skip to an item, speed);
 * each runs on the session player's task runner and answers a player result.
 */
class PlayerSessionCallback {
    fun play(): ListenableFuture<*> = SessionPlayerImpl.taskRunner.submit(CommandCallable(3))

    fun pause(): ListenableFuture<*> = SessionPlayerImpl.taskRunner.submit(CommandCallable(8))

    fun skipToPreviousPlaylistItem(): ListenableFuture<*> = SessionPlayerImpl.taskRunner.submit(CommandCallable(1))

    fun skipToNextPlaylistItem(): ListenableFuture<*> = SessionPlayerImpl.taskRunner.submit(CommandCallable(5))

    fun seekTo(positionMs: Long): ListenableFuture<*> = SessionPlayerImpl.taskRunner.submit(SeekCallable(positionMs))

    fun skipToPlaylistItem(index: Int): ListenableFuture<*> = SessionPlayerImpl.taskRunner.submit(SetIndexCallable(index))

    fun setPlaybackSpeed(speed: Float): ListenableFuture<*> = SessionPlayerImpl.taskRunner.submit(SetRateCallable(speed))
}
