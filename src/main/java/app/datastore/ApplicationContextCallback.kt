package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

/**
 * Default migrations producer: no migrations for any context.
 */
internal object ApplicationContextCallback : (Context) -> List<DataMigration<Preferences>> {
    override fun invoke(it: Context): List<DataMigration<Preferences>> {
        // The context is ignored, so every store built with this starts without migrations.
        return emptyList()
    }
}
