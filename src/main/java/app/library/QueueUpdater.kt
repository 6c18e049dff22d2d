/*
 * Turns song entities into media items and applies them either to the live playback queue or to a
 * stored playlist, chosen by the appendTarget type. The live queue is either extended, or cleared,
 * refilled, moved to a start position and played. Any failure is logged and swallowed.
 */
package app.library

import app.audio2.MediaItem2
import app.audio2.Playlist
import app.audio2.PlaybackEngine
import app.audio2.ShuffleType
import app.mapping.toMediaMap
import app.playlist.PlaylistRepository
import app.storage.SongEntity
import app.util.NumberParser
import java.util.Random

internal object QueueUpdater {
    
    @JvmStatic
    fun updatePlaybackQueue(
        isAppend: Boolean, 
        appendTarget: Map<String, Any?>?, 
        songs: List<SongEntity>, 
        startSongId: Int?
    ) {
        val queueItems = ArrayList<MediaItem2>()
        var targetIndex: Int? = null
        
        // Songs that fail to convert are skipped, so targetIndex counts positions in queueItems,
        // not in songs: if the second of three songs fails, a match on the third gets index 1.
        for (song in songs) {
            try {
                val currentId = song.id
                val songMap = song.toMediaMap()
                val item = MediaItem2()
                item.metadata = songMap
                queueItems.add(item)
                // With duplicate ids the last match wins.
                if (currentId == startSongId) {
                    targetIndex = queueItems.size - 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        
        if (queueItems.size > 0 && startSongId == null) targetIndex = null
        
        try {
            val targetType = NumberParser.asString(appendTarget?.get("type"))
            // A missing target or a missing type counts as the now-playing list; any other type
            // does nothing.
            when (targetType) {
                "nowPlayingList", null -> {
                    // Appending leaves the current position and the play state alone.
                    if (isAppend) {
                        Playlist.addItems(PlaybackEngine.playlist, queueItems)
                    } else {
                        val engine = PlaybackEngine.instance
                        val activePlaylist = PlaybackEngine.playlist
                        activePlaylist.clear()
                        Playlist.addItems(activePlaylist, queueItems)
                        
                        if (targetIndex != null) {
                            PlaybackEngine.skipToIndex(targetIndex, false, null)
                        } else if (!queueItems.isEmpty()) {
                            val shuffleMode = PlaybackEngine.settings.shuffleType
                            PlaybackEngine.skipToIndex(
                                if (shuffleMode == ShuffleType.Off) 0 else Random().nextInt(queueItems.size), 
                                false, 
                                null
                            )
                        }
                        engine.play(false)
                    }
                }
                "playlist" -> {
                    // A playlist target without a numeric playlistId throws into the catch below,
                    // and only appends reach the repository.
                    val playlistId = NumberParser.asInt(appendTarget?.get("playlistId")) ?: throw Exception()
                    if (isAppend) {
                        PlaylistRepository.addItems(playlistId, queueItems)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
