/*
 * Keeps storage settings in a preference cache: granted local folders, saved network storages and
 * per-tab browse hint lists, plus a JSON-backed list stored under browseKey. Storage handlers are
 * resolved by getHandler in a fixed order: the shared cloud handlers first, then handlerCache,
 * then a new handler built by createHandler from the stored network config. Saving or removing a
 * network storage evicts its cached handler, so the next lookup rebuilds it from the current
 * config. Most mutators read the cached list, change a copy and write the whole list back,
 * swallowing any exception. Comparators for file listings are built from the current sortMode.
 */
package app.bridge2

import android.net.Uri
import app.settings.PreferenceCache
import app.bridge2.SortCase as SortMode
import app.bridge2.SortOrder as SortDirection
import cloud.zalneren.BaseStorage
import cloud.zalneren.CloudProvider
import cloud.zalneren.FtpStorage
import cloud.zalneren.GoogleDriveHandler
import cloud.zalneren.WebDavStorage
import json.JsonCodec
import java.util.UUID

object StorageRepository {
    /**
     * Maps a network storage identifier to the handler built for it; getHandler fills it and
     * saveNetworkStorage and removeNetworkStorage clear entries so stale config is not reused.
     */
    val handlerCache = HashMap<String, BaseStorage>()

    /**
     * One shared handler per listed cloud source; getHandler returns these without looking at the
     * identifier, and removeNetworkStorage signs them out.
     */
    val storageHandlers = mapOf<StorageSource, BaseStorage>(
        StorageSource.Box to CloudProvider(0),
        StorageSource.Dropbox to CloudProvider(1),
        StorageSource.GoogleDrive to GoogleDriveHandler(),
        StorageSource.OneDrive to CloudProvider(2),
    )

    /**
     * Maps lowercase encoding keys to charset names in Java's naming, for example "mac-os-roman"
     * to "macintosh" and "shift-jis" to "Shift_JIS".
     */
    val charsetNames = mapOf(
        "ascii" to "US-ASCII",
        "big5" to "Big5",
        "euc-jp" to "EUC-JP",
        "euc-kr" to "EUC-KR",
        "gb2312" to "GB2312",
        "gbk" to "GBK",
        "iso-2022-cn" to "ISO-2022-CN",
        "iso-2022-jp" to "ISO-2022-JP",
        "iso-2022-kr" to "ISO-2022-KR",
        "iso-8859-1" to "ISO-8859-1",
        "iso-8859-2" to "ISO-8859-2",
        "iso-8859-3" to "ISO-8859-3",
        "iso-8859-4" to "ISO-8859-4",
        "iso-8859-5" to "ISO-8859-5",
        "iso-8859-6" to "ISO-8859-6",
        "iso-8859-7" to "ISO-8859-7",
        "iso-8859-8" to "ISO-8859-8",
        "iso-8859-9" to "ISO-8859-9",
        "iso-8859-10" to "ISO-8859-10",
        "iso-8859-13" to "ISO-8859-13",
        "iso-8859-14" to "ISO-8859-14",
        "iso-8859-15" to "ISO-8859-15",
        "koi8-r" to "KOI8-R",
        "koi8-u" to "KOI8-U",
        "mac-os-roman" to "macintosh",
        "shift-jis" to "Shift_JIS",
        "tis-620" to "TIS-620",
        "utf-8" to "UTF-8",
        "windows-1250" to "windows-1250",
        "windows-1251" to "windows-1251",
        "windows-1252" to "windows-1252",
        "windows-1253" to "windows-1253",
        "windows-1254" to "windows-1254",
        "windows-1255" to "windows-1255",
        "windows-1256" to "windows-1256",
        "windows-1257" to "windows-1257",
        "windows-1258" to "windows-1258",
    )

    var defaultCharset = "UTF-8"
    /**
     * Read by createComparator only when the sort field is neither Size nor LastModified.
     */
    var sortMode = SortMode.NaturalCaseInsensitive
    /**
     * Key handed to JsonCodec by loadStorageList and putStorageEntry.
     */
    var browseKey = ""
    var sandboxEnabled = false

    /**
     * Appends a tab holding hintList and returns its index, so with two stored tabs the result is
     * 2; when no tab list is stored it returns -1 and adds nothing.
     */
    fun addBrowseTab(hintList: List<Any?>): Int {
        return try {
            val raw = PreferenceCache.getCachedValue("fileBrowse", "browseTabList")
            // Throwing here routes a missing or non-list value to the -1 result.
            val tabs = (raw as? List<Map<String, Any>>)?.toMutableList() ?: throw Exception()
            tabs.add(mapOf("list" to hintList))
            PreferenceCache.putValue(tabs, "fileBrowse", "browseTabList")
            tabs.lastIndex
        } catch (_: Exception) {
            -1
        }
    }

    /**
     * Deduplicates by path string only, so granting a saved path again under another name neither
     * adds nor renames it.
     */
    fun grantLocalStorage(uri: Uri, name: String) {
        val pathStr = uri.toString()
        val storages = getGrantedLocalStorages()
        val book = storages.toMutableList()
        for (saved in book) {
            if (saved["path"] == pathStr) return
        }
        // The entries read back carry the extra "source" and "isDirectory" keys added by
        // getGrantedLocalStorages, and those keys are written back with the new entry.
        book.add(mapOf("name" to name, "path" to pathStr))
        PreferenceCache.putValue(book, "file", "grantedLocalStorages")
    }

    fun saveNetworkStorage(sourceData: MutableMap<String, Any?>) {
        try {
            val raw = PreferenceCache.getCachedValue("file", "networkStorages")
            val storages = (raw as? List<Map<String, Any?>>)?.toMutableList() ?: mutableListOf()
            // A missing or unknown source ends the call without saving anything.
            val sourceStr = sourceData["source"] as? String ?: return
            val source = StorageSource.byKey[sourceStr] ?: return
            val idRaw = sourceData["identifier"]
            // A non-string identifier is stored in its toString form; an absent one becomes the
            // empty string.
            val idStr = idRaw?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (_: Exception) {
                    null
                }
            } ?: ""
            // A single-instance source always uses its own key as identifier, so there is at most
            // one entry per such source.
            var targetIdentifier = if (source.isSingleInstance()) source.key else idStr
            // An empty identifier never matches, which forces a new entry to be appended.
            val found = if (targetIdentifier.isEmpty()) -1 else {
                var matchIdx = -1
                for (j in storages.indices) {
                    if (storages[j]["identifier"] == targetIdentifier) {
                        matchIdx = j
                        break
                    }
                }
                matchIdx
            }
            // An identifier that is not stored yet is not added as a new entry
            if (!source.isSingleInstance() && targetIdentifier.isNotEmpty() && found < 0) return
            val newEntry = sourceData.toMutableMap()
            // An empty identifier gets a random UUID. For example, a source that is not
            // single-instance, saved with no identifier, is appended with a fresh UUID.
            val putId = if (targetIdentifier.isEmpty()) UUID.randomUUID().toString() else targetIdentifier
            newEntry["identifier"] = putId
            // The whole entry is replaced rather than merged, so keys absent from sourceData are
            // dropped from the stored entry.
            if (found < 0) {
                storages.add(newEntry)
            } else {
                storages[found] = newEntry
            }
            PreferenceCache.putValue(storages, "file", "networkStorages")
            // Evicting the cached handler makes getHandler rebuild it from the updated config.
            val id = newEntry["identifier"]?.let {
                if (it is String) it else it.toString()
            } ?: return
            if (id.isNotEmpty()) {
                handlerCache.remove(id)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * A null index appends; an index at or past the end is ignored; a negative index throws and is
     * swallowed.
     */
    fun putStorageEntry(index: Int?, data: Map<String?, Any?>) {
        try {
            val list = loadStorageList().toMutableList()
            if (index == null) {
                list.add(data)
            } else {
                if (list.size <= index) return
                list[index] = data
            }
            // The full list is written back under browseKey.
            JsonCodec.write(list, browseKey)
        } catch (_: Exception) {
        }
    }

    /**
     * Only FTP and WebDAV sources yield a handler; any other source, or a missing source, returns
     * null.
     */
    fun createHandler(config: Map<String, Any?>): BaseStorage? {
        val srcRaw = config["source"]
        val srcStr = srcRaw?.let {
            try {
                if (it is String) it else it.toString()
            } catch (_: Exception) {
                null
            }
        } ?: ""
        val source = StorageSource.byKey[srcStr] ?: return null
        val handler: BaseStorage? = when (source) {
            // These FTP defaults are set before applyConfig, so any values that call sets take
            // precedence over them.
            StorageSource.FTP -> FtpStorage().apply {
                connectionType = "ftp"
                hostAddress = ""
                port = 21
                username = ""
                password = ""
                encoding = "utf-8"
                this.source = StorageSource.FTP
                displayName = "FTP"
            }
            StorageSource.WebDAV -> WebDavStorage()
            else -> null
        }
        handler?.applyConfig(config)
        return handler
    }

    /**
     * Removes the first entry matching both name and path, and does nothing when none matches.
     */
    fun revokeLocalStorage(name: String, path: String) {
        val books = getGrantedLocalStorages()
        val book = books.toMutableList()
        var idx = -1
        for (i in book.indices) {
            if (book[i]["name"] == name && book[i]["path"] == path) {
                idx = i
                break
            }
        }
        if (idx < 0) return
        book.removeAt(idx)
        PreferenceCache.putValue(book, "file", "grantedLocalStorages")
    }

    /**
     * Before the entry is deleted, the shared handler for its source is signed out; sources
     * outside storageHandlers have no shared handler, so nothing is signed out for them.
     */
    fun removeNetworkStorage(identifier: String) {
        try {
            val raw = PreferenceCache.getCachedValue("file", "networkStorages")
            val storages = (raw as? List<Map<String, Any?>>)?.toMutableList() ?: mutableListOf()
            var idx = -1
            for (i in storages.indices) {
                if (storages[i]["identifier"] == identifier) {
                    idx = i
                    break
                }
            }
            if (idx < 0) return
            val entry = storages[idx]
            // A missing source resolves to Unknown, which has no shared handler, so no sign-out
            // happens.
            val srcStr = entry["source"] as String? ?: "unknown"
            val source = StorageSource.byKey[srcStr] ?: StorageSource.Unknown
            storageHandlers[source]?.signOut(false)
            storages.removeAt(idx)
            PreferenceCache.putValue(storages, "file", "networkStorages")
            // An empty identifier skips eviction, since it would never key a cached handler.
            if (identifier.isEmpty()) return
            handlerCache.remove(identifier)
        } catch (_: Exception) {
        }
    }

    /**
     * Returns the tab's stored hint list, or an empty list when the index is out of range
     * (negative included), the tab list is missing, or "list" is not a list.
     */
    fun getBrowseTabList(index: Int): List<Any> {
        return try {
            val raw = PreferenceCache.getCachedValue("fileBrowse", "browseTabList")
            val tabs = (raw as? List<Map<String, Any>>)?.toMutableList() ?: mutableListOf()
            if (tabs.size <= index) throw Exception()
            val hint = tabs[index]["list"] as? List<Any> ?: listOf()
            hint
        } catch (_: Exception) {
            listOf()
        }
    }

    /**
     * Size and LastModified use FileComparator with mode 1 and 0 respectively. Every other field
     * sorts by name according to sortMode, and any mode not matched falls through to natural,
     * case-insensitive order.
     */
    fun createComparator(sortField: SortField, reverseOrder: SortDirection): Comparator<Any> {
        val fileComp = when {
            sortField == SortField.Size -> FileComparator(reverseOrder, 1)
            sortField == SortField.LastModified -> FileComparator(reverseOrder, 0)
            else -> null
        }
        if (fileComp != null) return fileComp
        return when {
            sortMode == SortMode.CaseSensitve -> NameComparator(reverseOrder, true)
            sortMode == SortMode.CaseInsensitive -> NameComparator(reverseOrder, false)
            sortMode == SortMode.NaturalCaseSensitive -> NaturalOrderComparator(reverseOrder, true)
            else -> NaturalOrderComparator(reverseOrder, false)
        }
    }

    /**
     * Rebuilds each stored entry as a directory with source "mediastore", keeping only name and
     * path; a missing or non-list value yields an empty list.
     */
    fun getGrantedLocalStorages(): MutableList<Map<String, Any?>> {
        val raw = PreferenceCache.getCachedValue("file", "grantedLocalStorages") ?: return mutableListOf()
        val list = raw as? List<Map<String, Any>> ?: return mutableListOf()
        return list.mapNotNull {
            try {
                mapOf(
                    "source" to "mediastore",
                    "isDirectory" to true,
                    "name" to it["name"],
                    "path" to it["path"],
                )
            } catch (_: Exception) {
                null
            }
        }.toMutableList()
    }

    /**
     * Returns the stored config map, or an empty HashMap when no entry matches; getHandler passes
     * this result straight to createHandler.
     */
    fun getNetworkStorage(identifier: String): Map<String, Any> {
        return try {
            val raw = PreferenceCache.getCachedValue("file", "networkStorages")
            val storages = (raw as? List<Map<String, Any>>)?.toMutableList() ?: mutableListOf()
            var idx = -1
            for (i in storages.indices) {
                if (storages[i]["identifier"] == identifier) {
                    idx = i
                    break
                }
            }
            if (idx < 0) return HashMap()
            storages[idx]
        } catch (_: Exception) {
            HashMap()
        }
    }

    /**
     * A shared handler wins. Otherwise the cached one is used, and failing that one is built and
     * cached only if it is non-null, so a config that builds no handler is retried on every call.
     */
    fun getHandler(source: StorageSource, identifier: String): BaseStorage? {
        return if (storageHandlers.contains(source)) {
            storageHandlers[source]
        } else {
            var h: BaseStorage? = if (handlerCache.contains(identifier)) {
                handlerCache[identifier]
            } else null
            if (h == null) {
                h = createHandler(getNetworkStorage(identifier))
                if (h != null) {
                    handlerCache[identifier] = h
                }
            }
            h
        }
    }

    /**
     * Presents each saved network storage as a root directory at "/", projecting only source,
     * identifier and name.
     */
    fun getNetworkStorageList(): MutableList<Map<String, Any?>> {
        val raw = PreferenceCache.getCachedValue("file", "networkStorages") ?: return mutableListOf()
        val list = raw as? List<Map<String, Any>> ?: return mutableListOf()
        return list.mapNotNull {
            try {
                mapOf(
                    "source" to it["source"],
                    "identifier" to it["identifier"],
                    "isDirectory" to true,
                    "name" to it["name"],
                    "path" to "/"
                )
            } catch (e: Exception) {
                null
            }
        }.toMutableList()
    }

    /**
     * A null result or a failed read both yield an empty list.
     */
    fun loadStorageList(): List<Any?> {
        return try {
            @Suppress("UNCHECKED_CAST")
            val result = JsonCodec.shared.read(browseKey) as List<Any?>?
            result ?: ArrayList()
        } catch (_: Exception) {
            ArrayList()
        }
    }

    /**
     * Out-of-range indices are ignored. Removing a tab shifts later tabs down by one, so indices
     * returned earlier by addBrowseTab can then point at a different tab.
     */
    fun removeBrowseTab(index: Int) {
        try {
            val raw = PreferenceCache.getCachedValue("fileBrowse", "browseTabList")
            val tabs = (raw as? List<Map<String, Any>>)?.toMutableList() ?: throw Exception()
            if (tabs.size <= index) throw Exception()
            tabs.removeAt(index)
            PreferenceCache.putValue(tabs, "fileBrowse", "browseTabList")
        } catch (_: Exception) {
        }
    }

    /**
     * Only the "list" key is replaced; other keys in the tab entry are kept.
     */
    fun updateBrowseTabList(index: Int, hintList: List<Any>) {
        try {
            val raw = PreferenceCache.getCachedValue("fileBrowse", "browseTabList")
            val tabs = (raw as? List<Map<String, Any>>)?.toMutableList() ?: throw Exception()
            if (tabs.size <= index) throw Exception()
            val newEntry = tabs[index].toMutableMap()
            newEntry["list"] = hintList
            tabs[index] = newEntry
            PreferenceCache.putValue(tabs, "fileBrowse", "browseTabList")
        } catch (_: Exception) {
        }
    }
}
