/*
 * Exposes the playback engine to media sessions as a single SessionPlayer instance. Each command
 * is wrapped in a callable and submitted to a single-thread executor, so commands run one at a
 * time in submission order and return futures. The getters read PlaybackEngine state on the
 * calling thread and map it to SessionPlayer constants. The companion holds the shared pieces: the
 * instance, the executor, the audio manager used for system volume, and the callback and listener
 * objects.
 */
package app.audio2

import android.media.AudioManager

import androidx.media2.common.MediaItem
import androidx.media2.common.SessionPlayer

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.un4seen.bass.BASS

import app.util.DisplayLanguageStore as Localization
import media.MetadataBuilder

import java.util.concurrent.Executors

/**
 * The constructor is private, so the companion's instance is the only one.
 */
class SessionPlayerImpl private constructor(): SessionPlayer() {
    companion object {
        @JvmField val instance: SessionPlayerImpl = SessionPlayerImpl()
        const val logTag = "AudioSessionPlayer"
        var audioManager: AudioManager? = null
        val executor = Executors.newSingleThreadExecutor()
        /**
         * Wraps the single-thread executor so that submit returns a ListenableFuture, as
         * SessionPlayer commands require.
         */
        val taskRunner = MoreExecutors.listeningDecorator(executor)
        var suspended: Boolean = false
        val callbacks = PlayerSessionCallback()
        val listener = PlaylistListenerImpl(1)
        var initialized = false

        @JvmStatic fun snapshotItems(player: SessionPlayerImpl): ArrayList<Any?> {
            val duplicate = ArrayList<Any?>()

            // The list is filled while holding the monitor of player.a, and the caller gets a new
            // list it can use after the lock is released.
            synchronized(player.a) {
                duplicate.addAll(player.b)
                return duplicate
            }
        }

        fun getSystemVolume(): Double? = audioManager?.run {
            try {
                // Returns current over maximum music stream volume, so 7 of 15 gives about 0.467.
                // It returns null when audioManager is null or the call throws.
                getStreamVolume(AudioManager.STREAM_MUSIC).toDouble() / getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    override fun play(): ListenableFuture<*> = taskRunner.submit(CommandCallable(3))

    override fun pause(): ListenableFuture<*> = taskRunner.submit(CommandCallable(8))

    override fun skipToPreviousPlaylistItem(): ListenableFuture<*> = taskRunner.submit(CommandCallable(1))

    override fun skipToNextPlaylistItem(): ListenableFuture<*> = taskRunner.submit(CommandCallable(5))

    override fun seekTo(position: Long): ListenableFuture<*> = taskRunner.submit(SeekCallable(position))

    override fun skipToPlaylistItem(index: Int): ListenableFuture<*> = taskRunner.submit(SetIndexCallable(index))

    override fun setPlaybackSpeed(playbackSpeed: Float): ListenableFuture<*> = taskRunner.submit(SetRateCallable(playbackSpeed))

    override fun getBufferingState() = synchronized(PlaybackEngine.lock) {
        // A stalled mixer reports buffering and starved. Otherwise a playback rate below 1.0
        // reports buffering and playable, and anything else reports complete. The check runs under
        // the engine lock.
        when (BASS.BASS_ChannelIsActive(PlaybackEngine.mixerHandle)) {
            BASS.BASS_ACTIVE_STALLED -> BUFFERING_STATE_BUFFERING_AND_STARVED
            else -> {
                if (PlaybackEngine.getPlaybackRate() < 1.0) {
                    BUFFERING_STATE_BUFFERING_AND_PLAYABLE
                } else {
                    BUFFERING_STATE_COMPLETE
                }
            }
        }
    }

    override fun getCurrentMediaItem() = PlaybackEngine.buildMediaItem(true)

    override fun getCurrentMediaItemIndex() = PlaybackEngine.playlist.currentIndex

    /**
     * The engine position is scaled by 1000 into the milliseconds SessionPlayer expects and
     * truncated, so 12.3456 becomes 12345.
     */
    override fun getCurrentPosition() = (PlaybackEngine.getPosition() * 1000).toLong()

    override fun getNextMediaItemIndex() = PlaybackEngine.playlist.nextIndex()

    /**
     * Speed is reported as 0 whenever the mixer is not actively playing.
     */
    override fun getPlaybackSpeed() = if (BASS.BASS_ChannelIsActive(
            PlaybackEngine.mixerHandle) == BASS.BASS_ACTIVE_PLAYING)
        PlaybackEngine.settings.playbackSpeed.toFloat() else {
        0f
    }

    override fun getPlayerState(): Int {
        // The mapping relies on playState's declaration order: ordinal 1 means paused, 2 means
        // playing, and every other ordinal means idle.
        return when (PlaybackEngine.playState.ordinal) {
            1 -> PLAYER_STATE_PAUSED
            2 -> PLAYER_STATE_PLAYING
            else -> PLAYER_STATE_IDLE
        }
    }

    override fun getPlaylist(): ArrayList<MediaItem> {
        val playlist = PlaybackEngine.playlist
        val list = ArrayList<MediaItem>()
        // Items are converted while holding the playlist lock, so the list cannot change during
        // the loop.
        synchronized(playlist.lock) {
            for (map in playlist.items) {
                val metadata = MetadataMapper(map).toMetadata()
                list.add(MediaItem(metadata, 0L, 576460752303423487L))
            }
        }
        return list
    }

    override fun getPlaylistMetadata() = MetadataBuilder(20).run {
        // The playlist title is the localized text for the now-playing list.
        putString("android.media.metadata.DISPLAY_TITLE", Localization.translate("explorer.nowPlayingList"))
        build()
    }

    override fun getPreviousMediaItemIndex() = PlaybackEngine.playlist.previousIndex()

    /**
     * This also maps by ordinal: 1 gives repeat one, 2 gives repeat all, and anything else gives
     * none.
     */
    override fun getRepeatMode() = when (PlaybackEngine.settings.repeatType.ordinal) {
        1 -> REPEAT_MODE_ONE
        2 -> REPEAT_MODE_ALL
        else -> REPEAT_MODE_NONE
    }

    override fun getShuffleMode() = when (PlaybackEngine.settings.shuffleType) {
        // Any shuffle type other than Off is reported as shuffle all.
        ShuffleType.Off -> SHUFFLE_MODE_NONE
        else -> SHUFFLE_MODE_ALL
    }

}
