/*
 * Wires the custom-effect database into Room. Room calls createOpenHelper and createTableTracker
 * while setting the database up, and callers then reach the data through effectDao, which builds
 * one EffectDao bound to this database on first use and reuses it from then on.
 */
package me.tortalor.capricciolib.audio.customeffect.db

import android.content.Context
import app.db.migrations.DatabaseOpenDelegate
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as StorageCapabilities
import app.effect.EffectDao
import androidx.room.DatabaseConfiguration as DatabaseConfig
import androidx.room.InvalidationTracker as TableTracker
import androidx.room.RoomOpenHelper as FlingAction
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import java.util.Collections

class CustomEffectDatabase_Impl : CustomEffectDatabase() {
    @Volatile
    @JvmField
    var _effectDao: EffectDao? = null

    override fun createTableTracker(): TableTracker {
        val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
        val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
        return TableTracker(this, _shadowTablesMap, _viewTables, "Effect")
    }

    override fun createOpenHelper(config: DatabaseConfig): OpenHelper {
        // The two strings are identity values that the open callback compares with those stored in
        // the opened database.
        val _openCallback: FlingAction = FlingAction(config, DatabaseOpenDelegate(this), "ce2add3d18cbda7b4a79867aed6e2f3e", "17e7d47c9ef45bab607facd0aaa64286")
        val context: Context = config.context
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
        _result.put(EffectDao::class.java, Collections.emptyList())
        return _result
    }

    override fun effectDao(): EffectDao {
        _effectDao?.let { return it }
        // The null check is repeated under the lock, so if two threads race on the first call only
        // one EffectDao is built and both receive it.
        return synchronized(this) {
            if (_effectDao == null) {
                _effectDao = EffectDao(this)
            }
            _effectDao!!
        }
    }
}
