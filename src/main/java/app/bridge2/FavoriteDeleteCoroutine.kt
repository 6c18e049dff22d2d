/*
 * Removes a favorite on a background coroutine and then answers the Flutter call on the main
 * thread. With an id, the row is removed inside a transaction, and the returned favorite's own
 * keys are used to clear its flag in FavoritesRepository. Without an id, the row is deleted and
 * the flag cleared using the passed source type, identifier, path and file id. Reply 25 is posted
 * on success and 26 after any exception.
 */
package app.bridge2

import app.db.migrations.FavoriteDao
import app.favorites.FavoritesRepository
import app.library.NullReplyTask as Reply
import io.flutter.plugin.common.MethodChannel

suspend fun FavoriteDeleteCoroutine(
    favoriteId: Int?,
    sourceType: String?,
    sourceIdentifier: String,
    path: String,
    fileId: String,
    context: FileFlutterChannel,
    result: MethodChannel.Result,
) {
    try {
        if (favoriteId != null) {
            val database = FavoritesRepository.database
            if (database != null) {
                val dao = database.favoriteDao()
                val favorite =
                    if (dao != null) {
                        val db = dao.db
                        // setTransactionSuccessful is reached only if removeById returns without
                        // throwing, so the endTransaction in finally keeps the removal only in
                        // that case.
                        db.beginTransaction()
                        try {
                            val removed = FavoriteDao.removeById(dao, favoriteId)
                            db.setTransactionSuccessful()
                            removed
                        } finally {
                            db.endTransaction()
                        }
                    } else {
                        null
                    }

                // A null favorite, from a missing dao or a null result of removeById, leaves the
                // repository flag unchanged.
                if (favorite != null) {
                    FavoritesRepository.setFavorite(
                        favorite.source,
                        favorite.sourceIdentifier,
                        favorite.path,
                        favorite.fileId,
                        false,
                    )
                }
            }
        } else {
            if (sourceType == null) {
                // A missing sourceType throws here so that the catch posts the failure reply.
                throw Exception()
            }

            val database = FavoritesRepository.database
            if (database != null) {
                database.favoriteDao()?.delete(sourceType, sourceIdentifier, path, fileId)
                FavoritesRepository.setFavorite(sourceType, sourceIdentifier, path, fileId, false)
            }
        }

        // Success is posted even when database is null and nothing was removed.
        context.mainHandler.post(Reply(25, result))
    } catch (e: Exception) {
        e.printStackTrace()
        context.mainHandler.post(Reply(26, result))
    }
}
