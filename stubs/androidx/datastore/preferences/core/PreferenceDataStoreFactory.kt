// Stand-in for androidx.datastore.preferences.core.PreferenceDataStoreFactory: a DataStore kept in one file, written for real.
package androidx.datastore.preferences.core

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object PreferenceDataStoreFactory {
    /**
     * This stub ignores the scope and does not check the file's extension. The library runs its
     * work in the given scope and requires a file ending in .preferences_pb.
     */
    fun create(
        corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null,
        migrations: List<DataMigration<Preferences>> = listOf(),
        scope: CoroutineScope? = null,
        produceFile: () -> File
    ): DataStore<Preferences> = PreferencesFileStore(produceFile, corruptionHandler, migrations)
}

private class PreferencesFileStore(
    private val produceFile: () -> File,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val migrations: List<DataMigration<Preferences>>
) : DataStore<Preferences> {
    private val mutex = Mutex()
    private var state: MutableStateFlow<Preferences>? = null
    private val file: File by lazy { produceFile() }

    override val data: Flow<Preferences> = flow { emitAll(mutex.withLock { stateLocked() }) }

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences = mutex.withLock {
        val current = stateLocked()
        val updated = transform(current.value).toMutablePreferences()
        if (updated != current.value) {
            write(updated)
            current.value = updated
        }
        updated
    }

    // Reads the file once (replacing it if corrupt), then runs the migrations.
    private suspend fun stateLocked(): MutableStateFlow<Preferences> {
        state?.let { return it }
        var preferences = try {
            read()
        } catch (ex: CorruptionException) {
            val handler = corruptionHandler ?: throw ex
            handler.handleCorruption(ex).also { write(it) }
        }
        if (migrations.isNotEmpty()) {
            val start = preferences
            for (migration in migrations) {
                if (migration.shouldMigrate(preferences)) preferences = migration.migrate(preferences)
            }
            if (preferences != start) write(preferences)
            for (migration in migrations) migration.cleanUp()
        }
        return MutableStateFlow(preferences).also { state = it }
    }

    /**
     * The layout read here is this stub's own: an entry count, then each entry's name, type byte
     * and value. It is not the protocol buffer format the library writes, so files made by one
     * cannot be read by the other.
     */
    private fun read(): Preferences {
        if (!file.exists()) return emptyPreferences()
        val result = MutablePreferences()
        try {
            DataInputStream(file.inputStream().buffered()).use { input ->
                repeat(input.readInt()) {
                    val name = input.readUTF()
                    when (val type = input.readByte().toInt()) {
                        0 -> result[Preferences.Key<Boolean>(name)] = input.readBoolean()
                        1 -> result[Preferences.Key<Int>(name)] = input.readInt()
                        2 -> result[Preferences.Key<Long>(name)] = input.readLong()
                        3 -> result[Preferences.Key<Float>(name)] = input.readFloat()
                        4 -> result[Preferences.Key<Double>(name)] = input.readDouble()
                        5 -> result[Preferences.Key<String>(name)] = input.readUTF()
                        6 -> result[Preferences.Key<Set<String>>(name)] = (0 until input.readInt()).map { input.readUTF() }.toSet()
                        7 -> result[Preferences.Key<ByteArray>(name)] = ByteArray(input.readInt()).also { input.readFully(it) }
                        else -> throw CorruptionException("Unknown value type $type for key $name")
                    }
                }
            }
        } catch (ex: EOFException) {
            throw CorruptionException("Unable to parse preferences file.", ex)
        }
        return result
    }

    // Writes to a scratch file and renames it over the old one, as DataStore does.
    private fun write(preferences: Preferences) {
        file.parentFile?.mkdirs()
        val scratch = File(file.path + ".tmp")
        FileOutputStream(scratch).use { stream ->
            val output = DataOutputStream(stream.buffered())
            val entries = preferences.asMap()
            output.writeInt(entries.size)
            for ((key, value) in entries) {
                output.writeUTF(key.name)
                when (value) {
                    is Boolean -> { output.writeByte(0); output.writeBoolean(value) }
                    is Int -> { output.writeByte(1); output.writeInt(value) }
                    is Long -> { output.writeByte(2); output.writeLong(value) }
                    is Float -> { output.writeByte(3); output.writeFloat(value) }
                    is Double -> { output.writeByte(4); output.writeDouble(value) }
                    is String -> { output.writeByte(5); output.writeUTF(value) }
                    is Set<*> -> { output.writeByte(6); output.writeInt(value.size); value.forEach { output.writeUTF(it as String) } }
                    is ByteArray -> { output.writeByte(7); output.writeInt(value.size); output.write(value) }
                    else -> throw IllegalStateException("PreferencesSerializer does not support type: ${value.javaClass.name}")
                }
            }
            output.flush()
            stream.fd.sync()
        }
        if (!scratch.renameTo(file)) throw IOException("Unable to rename $scratch to $file")
    }
}
