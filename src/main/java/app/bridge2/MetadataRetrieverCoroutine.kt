/*
 * Opens a MediaMetadataRetriever on the locally cached copy of a BassAudioSource's file and hands
 * it through holder to the thread blocked in createRetriever. holder stays unset when there is no
 * cached path and is set to null when setDataSource throws, and countDown runs after either
 * outcome.
 */
package app.bridge2

import android.media.MediaMetadataRetriever
import app.cache.FileCache
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

suspend fun MetadataRetrieverCoroutine(
    source: BassAudioSource,
    holder: Ref.ObjectRef<MediaMetadataRetriever?>,
    latch: CountDownLatch,
) {
    val path = FileCache.cachedPath(source.sourceType, source.identifier, source.path, source.fileId)

    if (path != null) {
        var retriever: MediaMetadataRetriever?

        try {
            retriever = MediaMetadataRetriever()
            retriever.setDataSource(path)
        } catch (e: Exception) {
            e.printStackTrace()
            retriever = null
        }

        holder.element = retriever
    }

    latch.countDown()
}
