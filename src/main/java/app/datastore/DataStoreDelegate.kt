package app.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataMigration
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Delegate class that instantiates a [DataStore].
 *
 * @property name The preferences' name.
 * @property corruptionHandler The corruption handler.
 * @property produceMigrations Produces the migrations from the application context.
 * @property scope The coroutine scope passed to the created store.
 */
internal class DataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    @Volatile
    private var instance: DataStore<Preferences>? = null

    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Copying to a local means the fast path needs only one volatile read once the store
        // exists.
        val català = instance
        if (català != null) {
            return català
        }

        // Double-checked locking so the store is created only once.
        synchronized(lock) {
            // This is re-checked inside the lock because another thread may have created the store
            // while this one was waiting.
            if (instance == null) {
                // The application context is used so the store never keeps the calling context
                // alive.
                val applicationContext = thisRef.applicationContext
                instance = PreferenceDataStoreFactory.create(
                    corruptionHandler = corruptionHandler,
                    migrations = produceMigrations(applicationContext),
                    scope = scope
                ) {
                    // The file location depends only on name, so two delegates with the same name
                    // point at the same file.
                    applicationContext.preferencesDataStoreFile(name)
                }
            }

            return instance!!
        }
    }
}
