/*
 * Connects the tag cache database to Room. Room calls createOpenHelper to open the SQLite file
 * through the configured factory, and createTableTracker to learn which tables to watch, here only
 * "TagCache". Data access goes through tagCacheDao, which builds one TagCacheDatabaseAccess on its
 * first call and returns it on every later call.
 */
package me.tortalor.capricciolib.file.tagcache.db

import android.content.Context
import app.db.migrations.DatabaseOpenDelegate
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as StorageCapabilities
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker as TableTracker
import androidx.room.RoomOpenHelper as FlingAction
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import app.tagcache.dao.TagCacheDatabaseAccess
import java.util.Collections

@Suppress("ClassName")
class TagCacheDatabase_Impl : TagCacheDatabase() {
    /**
     * Cached DAO shared by all threads; it is volatile so that a non-null value read outside the
     * lock is seen fully constructed.
     */
    @Volatile
    @JvmField
    var _tagCacheDao: TagCacheDatabaseAccess? = null

    override fun createTableTracker(): TableTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return TableTracker(this, _shadowTablesMap, _viewTables, "TagCache")
    }

    override fun createOpenHelper(config: DatabaseConfig): OpenHelper {
        val _openCallback: FlingAction = FlingAction(config, DatabaseOpenDelegate(this, 2), "b1f98d72a52446f38cf922b985cd2c13", "1cd7cafaa4cbf295a17962d6cf45aa1f")
        val context: Context = config.context
        val _sqliteConfig: StorageCapabilities = StorageCapabilities(context, config.name, _openCallback, false)
        return config.openHelperFactory.create(_sqliteConfig)
    }

    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<*> {
        return ArrayList<Any>()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<*>> {
        // Empty, so no auto migration spec classes have to be supplied when building this
        // database.
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _result: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _result.put(TagCacheDatabaseAccess::class.java, Collections.emptyList())
        return _result
    }

    override fun tagCacheDao(): TagCacheDatabaseAccess {
        _tagCacheDao?.let { return it }
        return synchronized(this) {
            // Checked again under the lock because another thread may have built the DAO between
            // the first read and acquiring the lock.
            if (_tagCacheDao == null) {
                _tagCacheDao = TagCacheDatabaseAccess(this)
            }
            _tagCacheDao!!
        }
    }
}
