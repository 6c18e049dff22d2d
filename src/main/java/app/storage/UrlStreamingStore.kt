package app.storage

import app.bridge2.StorageRepository

/** The URL-streaming list ({name, path} entries) as the media browser reads it. */
object UrlStreamingStore {
    @JvmStatic
    fun items(): List<Any?> = StorageRepository.loadStorageList()
}
