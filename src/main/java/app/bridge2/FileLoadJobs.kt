package app.bridge2

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The job that loads files (folders with their audio files) into the queue or a playlist, as [loadFiles] does. */
class LoadFilesCoroutine(
    val files: List<Map<String, Any>>,
    val bookmarkedFilePath: String?,
    val bookmarkedFileName: String?,
    val autoPlay: Boolean,
    val appendTarget: Map<String, Any?>?,
    val loaderId: Int,
    val includeGraphics: Boolean,
    val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        loadFiles(files, bookmarkedFilePath, bookmarkedFileName, autoPlay, appendTarget, loaderId, includeGraphics)
}

/** The job that loads URL-streaming entries (or the stored list's entry at [startIndex]), as [loadUrls] does. */
class UrlStreamLoader(
    val requestId: Int,
    val completion: Continuation<Unit>?,
    val startIndex: Int?,
    val urls: List<Map<String, Any?>>?,
    val appendTarget: Map<String, Any?>?,
    val isAppend: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadUrls(requestId, startIndex, urls, appendTarget, isAppend)
}
