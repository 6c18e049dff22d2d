/*
 * Sets up the favorites database for Room. The open helper is built from Room's DatabaseConfig
 * with a DatabaseOpenDelegate over this instance, and only the "Favorite" table is tracked for
 * invalidation. favoriteDao gives out one FavoriteDao that is created on first use under a lock
 * and reused afterwards.
 */
package me.tortalor.capricciolib.file.favorite.db

import android.content.Context
import app.db.migrations.DatabaseOpenDelegate
import app.db.migrations.FavoriteDao
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as StorageCapabilities
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker as TableTracker
import androidx.room.RoomOpenHelper as FlingAction
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import java.util.Collections

class FavoriteDatabase_Impl : FavoriteDatabase() {
    @Volatile
    @JvmField
    var _favoriteDao: FavoriteDao? = null

    override fun createTableTracker(): TableTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return TableTracker(this, _shadowTablesMap, _viewTables, "Favorite")
    }

    override fun createOpenHelper(config: DatabaseConfig): OpenHelper {
        // The open helper comes from the config's factory rather than a fixed implementation, so
        // whatever factory Room was configured with decides how the file is opened.
        val _openCallback: FlingAction = FlingAction(config, DatabaseOpenDelegate(this, 0), "8e5f21753fd1194a954287276e41d173", "8c3eb57fe3423fd31eac96fa953d0a5b")
        val context: Context = config.context
        val _configuration: StorageCapabilities = StorageCapabilities(/* context = */ context, /* name = */ config.name, /* callback = */ _openCallback, /* allowDataLossOnRecovery = */ false)
        return config.openHelperFactory.create(_configuration)
    }

    override fun getAutoMigrations(autoMigrationSpecs: LinkedHashMap<Class<*>, Any>): List<*> {
        return ArrayList<Any>()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<*>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // FavoriteDao is registered with an empty list, meaning it needs no type converters.
        val _result: MutableMap<Class<*>, List<Class<*>>> = HashMap()
        _result.put(FavoriteDao::class.java, Collections.emptyList())
        return _result
    }

    override fun favoriteDao(): FavoriteDao {
        // Fast path without locking once the DAO exists.
        _favoriteDao?.let { return it }
        return synchronized(this) {
            if (_favoriteDao == null) {
                _favoriteDao = FavoriteDao(this)
            }
            _favoriteDao!!
        }
    }
}
