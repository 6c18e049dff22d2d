package app.favorites

import android.os.Handler
import android.os.Looper
import androidx.room.RoomSQLiteQuery
import app.db.OrderedRows
import app.db.migrations.FavoriteItem
import me.tortalor.capricciolib.file.favorite.db.FavoriteDatabase
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The favourite folders and files (filefavorite.sqlite, opened by MainApplication), kept in the order the user
 * gives them. Every change runs the [listeners] on the main thread.
 */
object FavoritesRepository {
    @JvmField
    @Volatile
    var database: FavoriteDatabase? = null

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val lock = Any()

    @JvmField
    val listeners: MutableList<Runnable> = CopyOnWriteArrayList()

    /** Adds a favourite at the end of the list and returns its id; a file that is one already keeps its id. */
    @JvmStatic
    fun add(source: String, identifier: String, path: String, fileId: String, name: String): Int? {
        val db = database ?: return null
        val id: Int
        synchronized(lock) {
            db.beginTransaction()
            try {
                id = findId(source, identifier, path, fileId) ?: run {
                    val statement = db.compileStatement(
                        "INSERT INTO Favorite (itemOrder, source, sourceIdentifier, path, fileId, name, createdDate) VALUES (?, ?, ?, ?, ?, ?, ?)"
                    )
                    statement.bindLong(1, OrderedRows.nextOrder(db, "Favorite", "itemOrder", null, null))
                    statement.bindString(2, source)
                    statement.bindString(3, identifier)
                    statement.bindString(4, path)
                    statement.bindString(5, fileId)
                    statement.bindString(6, name)
                    statement.bindLong(7, System.currentTimeMillis())
                    statement.executeInsert().toInt()
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
        setFavorite(source, identifier, path, fileId, true)
        return id
    }

    /** The id of the favourite for this file or folder, or null. */
    @JvmStatic
    fun findId(source: String, identifier: String, path: String, fileId: String): Int? {
        val db = database ?: return null
        val query = RoomSQLiteQuery.acquire(
            4, "SELECT favoriteId FROM Favorite WHERE source = ? AND sourceIdentifier = ? AND path = ? AND fileId = ?"
        )
        query.bindString(1, source)
        query.bindString(2, identifier)
        query.bindString(3, path)
        query.bindString(4, fileId)
        val cursor = db.query(query, null)
        try {
            return if (cursor.moveToFirst()) cursor.getInt(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** Tells the listeners that the favourite state of a file or folder changed. */
    @JvmStatic
    fun setFavorite(source: String, identifier: String, path: String, fileId: String, isFavorite: Boolean) {
        for (listener in listeners) {
            handler.post(listener)
        }
    }

    /** The favourites in their order. */
    @JvmStatic
    fun getAll(): List<FavoriteItem> {
        val db = database ?: return ArrayList()
        val query = RoomSQLiteQuery.acquire(
            0, "SELECT favoriteId, itemOrder, source, sourceIdentifier, path, fileId, name, createdDate FROM Favorite ORDER BY itemOrder ASC"
        )
        val cursor = db.query(query, null)
        try {
            val items = ArrayList<FavoriteItem>(cursor.count)
            while (cursor.moveToNext()) {
                items.add(
                    FavoriteItem(
                        cursor.getInt(0), cursor.getLong(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getLong(7),
                    )
                )
            }
            return items
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** The favourites (all of them are folders or files browsed as folders), for the media browser. */
    @JvmStatic
    fun folderFavorites(): List<FavoriteItem> = getAll()
}
