/*
 * Loads audio for a BassAudioSource on the IO dispatcher, preferring a locally cached copy and
 * otherwise downloading from the storage handler. If the cached path reads successfully, it sets
 * fallbackSource and hands over to reload. Otherwise the playback mobile-network policy is
 * checked, and then the handler's download starts with a TrackCallback carrying the three load
 * flags. Failures are reported through source.postError with zero handles.
 */
package app.bridge2

import app.cache.FileCache
import app.bridge2.StorageRepository as FileStore
import app.bridge2.TrackCallback as StreamOpenCallback
import app.flags.SettingsFlags
import app.media.AudioFileReader
import app.network.NetworkUtils
import app.settings.PreferenceCache

suspend fun SourceLoadCoroutine(
    source: BassAudioSource,
    resetPosition: Boolean,
    resetState: Boolean,
    autoPlayOnLoad: Boolean,
) {
    val path = FileCache.cachedPath(source.sourceType, source.identifier, source.path, source.fileId)

    // A locally cached copy is played instead of streaming from the source.
    if (path != null) {
        source.fallbackSource = AudioFileReader.read(path)
    }

    // This is also true when fallbackSource was set by an earlier load, even if no cached path
    // exists now.
    if (source.fallbackSource != null) {
        source.reload(resetPosition, resetState, autoPlayOnLoad)
        return
    }

    // A pending permission for this source skips the mobile network check once.
    if (SettingsFlags.pendingSource == source.sourceType) {
        SettingsFlags.pendingSource = null
    } else {
        val value = PreferenceCache.getCachedValue("basic", "mobileNetworkOnPlayback")
        val policy =
            if (value != null) {
                try {
                    value as? String ?: value.toString()
                } catch (_: Exception) {
                    null
                }
            } else {
                null
            }
        // Only a cached "mobileNetworkOnPlayback" value of "allow" permits playback on a mobile
        // network; a missing or unconvertible value counts as "disallow".
        if ((policy ?: "disallow") != "allow" && NetworkUtils.isMobileNetwork()) {
            source.postError(0, 0, "mobileNetworkRestricted")
            return
        }
    }

    try {
        val handle = FileStore.getHandler(source.sourceType, source.identifier)
        if (handle != null) {
            // closed is read under lock so that an earlier releaseStreams stops the download from
            // starting; the lock is released before download is called.
            synchronized(source.lock) {
                if (source.closed) return
            }
            handle.download(
                source.path,
                source.fileId,
                StreamOpenCallback(source, resetPosition, resetState, autoPlayOnLoad),
            )
        } else {
            source.postError(0, 0, "unauthorized")
        }
    } catch (e: Exception) {
        // Any exception from looking up the handler or starting the download is reported as
        // "unauthorized".
        source.postError(0, 0, "unauthorized")
    }
}
