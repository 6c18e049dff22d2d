/*
 * Supplies Room with the open helper and change tracker for the network file cache database, and
 * exposes its single DAO, a CacheDaoHolder built on first request and shared by all later callers.
 * The open helper is created from the DatabaseConfig that Room passes in, using that config's
 * name, context and factory.
 */
package me.tortalor.capricciolib.file.cache.db

import android.content.Context
import app.db.migrations.DatabaseOpenDelegate
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as StorageCapabilities
import cache.CacheDaoHolder
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker as TableTracker
import androidx.room.RoomOpenHelper as FlingAction
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import java.util.Collections

@Suppress("ClassName")
class NetworkFileCacheDatabase_Impl : NetworkFileCacheDatabase() {
    /**
     * Null until cacheDao first runs; it is written only inside the synchronized block and never
     * reset.
     */
    @Volatile
    @JvmField
    var _cacheDao: CacheDaoHolder? = null

    override fun createTableTracker(): TableTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        // Only the "Cache" table is registered, with no shadow tables or views, so invalidation
        // observers hear only about that table.
        return TableTracker(this, _shadowTablesMap, _viewTables, "Cache")
    }

    override fun createOpenHelper(config: DatabaseConfig): OpenHelper {
        val _openCallback: FlingAction = FlingAction(config, DatabaseOpenDelegate(this, 6, false), "62819867823c19186f9319b978180e7a", "9a47e09f651151fb9889c9490b18c119")
        val context: Context = config.context
        val _configuration: StorageCapabilities = StorageCapabilities(/* context = */ context, /* name = */ config.name, /* callback = */ _openCallback, /* allowDataLossOnRecovery = */ false)
        return config.openHelperFactory.create(_configuration)
    }

    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<*> {
        // No auto migrations are declared, so the list is empty and the passed specs are ignored.
        return ArrayList<Any>()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<*>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _result = HashMap<Class<*>, List<Class<*>>>()
        _result.put(CacheDaoHolder::class.java, Collections.emptyList())
        return _result
    }

    override fun cacheDao(): CacheDaoHolder {
        _cacheDao?.let { return it }
        return synchronized(this) {
            if (_cacheDao == null) {
                _cacheDao = CacheDaoHolder(this)
            }
            _cacheDao!!
        }
    }
}
