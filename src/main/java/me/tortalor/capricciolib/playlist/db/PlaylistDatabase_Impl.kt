/*
 * Wires the playlist database into Room. It sets up a change tracker over the Playlist and
 * PlaylistItem tables and an open helper whose callback is DatabaseOpenDelegate, checked against a
 * fixed identity hash. It declares no auto-migrations and no required type converters. It also
 * builds one PlaylistDao on first request and returns that same DAO on every later call.
 */
package me.tortalor.capricciolib.playlist.db

import android.content.Context
import app.db.PlaylistDao
import app.db.migrations.DatabaseOpenDelegate
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker as TableTracker
import androidx.room.RoomOpenHelper as FlingAction
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as StorageCapabilities
import java.util.Collections

@Suppress("ClassName")
class PlaylistDatabase_Impl : PlaylistDatabase() {
    /**
     * The fast path in playlistDao reads this field without the lock. Volatile lets a DAO set by
     * one thread be seen whole by the others.
     */
    @Volatile
    @JvmField
    var _playlistDao: PlaylistDao? = null

    override fun createTableTracker(): TableTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        // Invalidation is tracked for the two tables by name. The empty maps mean there are no
        // shadow tables and no views to map onto them.
        return TableTracker(this, _shadowTablesMap, _viewTables, "Playlist", "PlaylistItem")
    }

    // No legacy hash of this schema survives; its identity hash stands in for it.
    override fun createOpenHelper(config: DatabaseConfig): OpenHelper {
        val _openCallback: FlingAction = FlingAction(config, DatabaseOpenDelegate(this, 4), "e602a607a03330c6f15e905387f78c9d", "e602a607a03330c6f15e905387f78c9d")
        val context: Context = config.context
        // The false keeps the file in the ordinary databases directory, not the no-backup one. The
        // file name comes from config.name.
        val _sqliteConfig: StorageCapabilities = StorageCapabilities(context, config.name, _openCallback, false)
        return config.openHelperFactory.create(_sqliteConfig)
    }

    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<*> {
        return ArrayList<Any>()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<*>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _result: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        // PlaylistDao is listed with an empty list, so Room checks for no converters on its
        // behalf.
        _result.put(PlaylistDao::class.java, Collections.emptyList())
        return _result
    }

    override fun playlistDao(): PlaylistDao {
        // Once a DAO exists, it is returned without taking the lock.
        _playlistDao?.let { return it }
        return synchronized(this) {
            // This check is repeated under the lock so that two threads racing past the fast path
            // still build only one DAO.
            if (_playlistDao == null) {
                _playlistDao = PlaylistDao(this)
            }
            _playlistDao!!
        }
    }
}
