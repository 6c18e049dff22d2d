package app.bridge2

/**
 * Where a file lives: the device (local path or storage access framework), the app's assets, a URL stream,
 * a network storage (FTP/FTPS, WebDAV) or a cloud drive. The key is the "source" value of a file's info map.
 * Its callers also name it CacheSource and SourceType.
 */
enum class StorageSource(val key: String) {
    Unknown("unknown"),
    Local("local"),
    MediaStore("mediastore"),
    Asset("asset"),
    URLStreaming("urlstreaming"),
    FTP("ftp"),
    WebDAV("webdav"),
    Box("box"),
    Dropbox("dropbox"),
    GoogleDrive("googledrive"),
    OneDrive("onedrive");

    /** Files that are fetched over the network (the mobile-network settings apply to them). */
    fun isRemote(): Boolean = this == FTP || this == WebDAV || isSingleInstance()

    /** Cloud drives have one signed-in account each; FTP and WebDAV storages are many, by identifier. */
    fun isSingleInstance(): Boolean = this == Box || this == Dropbox || this == GoogleDrive || this == OneDrive

    /** Remote files are played by BassAudioSource, which streams them through their storage's client. */
    fun isBassSource(): Boolean = isRemote()

    companion object {
        @JvmField
        val byKey: Map<String, StorageSource> = values().associateBy { it.key }

        @JvmStatic
        fun fromKey(key: String): StorageSource? = byKey[key]
    }
}
