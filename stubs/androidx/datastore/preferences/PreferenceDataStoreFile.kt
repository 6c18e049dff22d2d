// Stand-in for androidx.datastore.preferences.preferencesDataStoreFile (datastore-preferences): where a store's file lives.
package androidx.datastore.preferences

import android.content.Context
import java.io.File

fun Context.preferencesDataStoreFile(name: String): File =
    File(applicationContext.filesDir, "datastore/$name.preferences_pb")
