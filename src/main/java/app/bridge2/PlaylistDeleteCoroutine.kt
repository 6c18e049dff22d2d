/*
 * Deletes the given playlist items in one transaction and then posts reply 28 to the Flutter
 * result. A missing database, a missing dao or any exception is swallowed, so the caller gets the
 * same reply whether or not rows were removed.
 */
package app.bridge2

import app.playlist.PlaylistRepository
import app.db.PlaylistDao
import app.library.NullReplyTask as Reply
import io.flutter.plugin.common.MethodChannel

suspend fun PlaylistDeleteCoroutine(
    playlistItemIds: ArrayList<*>,
    context: FileFlutterChannel,
    result: MethodChannel.Result,
) {
    try {
        val database = PlaylistRepository.database
        if (database != null) {
            val dao = database.playlistDao()
            if (dao != null) {
                val db = dao.db
                // A throw inside deleteItems skips setTransactionSuccessful, so endTransaction
                // does not keep the deletion.
                db.beginTransaction()
                try {
                    PlaylistDao.deleteItems(dao, playlistItemIds)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
        }
    } catch (_: Exception) {
    }

    context.mainHandler.post(Reply(28, result))
}
