/*
 * Provides Room with what it needs to open and observe the library database: an open helper built
 * from the supplied DatabaseConfig, and an invalidation tracker for the "Song" table. libraryDao
 * returns one TypedHolder, created lazily under a lock.
 */
package me.tortalor.capricciolib.library.db

import android.content.Context
import app.db.migrations.DatabaseOpenDelegate
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as StorageCapabilities
import app.storage.TypedHolder
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker as TableTracker
import androidx.room.RoomOpenHelper as FlingAction
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import java.util.Collections

class LibraryDatabase_Impl : LibraryDatabase() {
    /**
     * Null until libraryDao first runs; after that, every call returns this same TypedHolder.
     */
    @Volatile
    @JvmField
    var _libraryDao: TypedHolder? = null

    override fun createTableTracker(): TableTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return TableTracker(this, _shadowTablesMap, _viewTables, "Song")
    }

    override fun createOpenHelper(config: DatabaseConfig): OpenHelper {
        val _openCallback: FlingAction = FlingAction(config, DatabaseOpenDelegate(this, 3, false), "3388d56258d106a27039a20ab4bb7d2d", "e76b64d3e9119bde05483928e469e510")
        val context: Context = config.context
        // The same DatabaseConfig supplies the context, file name and factory, so the helper opens
        // whichever file Room was configured with.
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
        // TypedHolder is listed with no required type converters.
        _result.put(TypedHolder::class.java, Collections.emptyList())
        return _result
    }

    override fun libraryDao(): TypedHolder {
        _libraryDao?.let { return it }
        return synchronized(this) {
            // The repeated check under the lock keeps concurrent first calls from constructing two
            // holders.
            if (_libraryDao == null) {
                _libraryDao = TypedHolder(this, 0)
            }
            _libraryDao!!
        }
    }
}
