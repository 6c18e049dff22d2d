/*
 * Inserts a playlist named playlistName inside a database transaction and answers the Flutter call
 * with its id through the owner's main handler. The id is null when no database or dao is
 * available.
 */
package app.bridge2

import io.flutter.plugin.common.MethodChannel
import app.audio2.ResultReplyTask as ResultReply
import app.playlist.PlaylistRepository
import app.db.PlaylistDao

class PlaylistLookup(
    private val playlistName: String,
    private val owner: FileFlutterChannel,
    private val result: MethodChannel.Result
) {
    // Creates the playlist and posts its id back on the main handler
    suspend fun run() {
        var playlistId: Int? = null
        val database = PlaylistRepository.database
        if (database != null) {
            val dao = database.playlistDao()
            if (dao != null) {
                val db = dao.database
                db.beginTransaction()
                val id = try {
                    val inserted = PlaylistDao.insertPlaylist(dao, playlistName)
                    db.setTransactionSuccessful()
                    inserted
                } finally {
                    db.endTransaction()
                }
                playlistId = id.toInt()
            }
        }
        owner.mainHandler.post(ResultReply(result, playlistId, 2))
    }
}
