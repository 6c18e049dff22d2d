/*
 * Gives one audio source two backends, chosen by `mode`: mode 0 treats the inherited `path` as a
 * filesystem path, and any other value treats it as a document URI string handled through
 * DocumentsContract and the application context from AppContextHolder. Every override branches on
 * `mode`. Most document operations answer mode 0 with "unsupported", while createRetriever,
 * openStream, scanDirectory and getCapabilities have a real mode-0 branch. Results go back through
 * callbacks as a value plus an error string, where "" means success and a caught exception yields
 * its message or "unknown". Stream opening runs under the inherited `lock` and fills streamHandle,
 * tempoHandle, fileSize, dateAdded and volume, refusing to open twice while either handle is
 * non-zero.
 */
package app.bridge2

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import app.api.ApiCallback
import app.audio2.SyncRegistry
import com.un4seen.bass.BASS
import io.flutter.plugins.webviewflutter.C_2
import java.io.File
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import kotlin.jvm.functions.Function2
import app.context.AppContextHolder
import docref.DocumentRef
import collect.MapUtils
import callbacks.StreamSink
import docfile.DocumentEntry
import files.FileInfoMapper
import app.bridge2.StorageSource as CacheSource

/**
 * `mode` is fixed at construction and read by every method, so one instance never switches between
 * the path backend and the URI backend.
 */
class ContentStorage(private val mode: Int) : AudioSource() {

    companion object {
        /**
         * Returns null when there is no application context; otherwise it parses the string and
         * returns the `uri` of the DocumentEntry that fromTree builds from it.
         */
        fun resolveUri(uriString: String): Uri? {
            val context = AppContextHolder.appContext() ?: return null
            val uri = Uri.parse(uriString)

            return DocumentEntry.fromTree(context, uri).uri
        }
    }

    init {
        // Only mode 1 maps to MediaStore; mode 0, mode 2 or any other value maps to Local. So a
        // mode-2 instance reports a Local sourceType but still follows the URI branches below,
        // which matters for the sourceType comparisons in listSubfolders and listChildren.
        when(mode) {
            1 -> {
                sourceType = CacheSource.MediaStore
            }
            else -> {
                sourceType = CacheSource.Local
            }
        }
    }

    /**
     * Outside mode 0 this deletes the document at `path` through deleteDocument and reports "" on
     * success; the name does not describe that behaviour.
     */
    override fun listRoots(callback: ErrorLatchCallback) {
        when(mode) {
            0 -> callback.invoke("unsupported")
            else -> {
                try {
                    val treeUri = Uri.parse(path)
                    val context = AppContextHolder.appContext()
                        ?: throw Exception("unsupported")

                    val rootRef = DocumentEntry.fromTree(context, treeUri)
                    var success = false

                    // A thrown exception and a false return are merged on purpose, so both reach
                    // the caller as "unsupported".
                    try {
                        success = DocumentsContract.deleteDocument(rootRef.context.contentResolver, rootRef.uri)
                    } catch (_: Exception) {}
                    if (!success) {
                        throw Exception("unsupported")
                    }

                    callback.invoke("")
                } catch (e: Exception) { callback.invoke(e.message ?: "unknown") } }
        }
    }

    /**
     * Outside mode 0 this lists the children of the tree at `path` and reports whether any child's
     * display name equals `fileName`, using exact, case-sensitive string equality.
     */
    override fun exists(fileName: String, function: (Any?, String?) -> Unit) {
        when (mode) {
            0 -> function.invoke(false, "unsupported")
            else -> {
                try {
                    val uri = Uri.parse(path)
                    val context = AppContextHolder.appContext()
                        ?: throw Exception("unsupported")

                    // getDocumentId throws for a bare tree URI that names no document, so the
                    // failure is turned into null and the fallback below is tried.
                    var treeUri = try {
                        DocumentsContract.buildChildDocumentsUriUsingTree(
                            uri, DocumentsContract.getDocumentId(uri))
                    } catch (_: Exception) { null }

                    // fall back to the tree's own document id
                    if (treeUri == null) {
                        treeUri = try {
                            DocumentsContract.buildChildDocumentsUriUsingTree(
                                uri, DocumentsContract.getTreeDocumentId(uri)
                            )
                        } catch (_: Exception) { null }
                    }

                    val contentUri = treeUri
                        ?: throw Exception()

                    // Only the display name is projected. A null cursor throws an exception
                    // without a message, which reaches the caller as "unknown".
                    val cursor = context.contentResolver?.query(contentUri,
                        arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)
                        ?: throw Exception()

                    var exists = false
                    cursor.use {
                        val nameIndex = it.getColumnIndexOrThrow(
                            DocumentsContract.Document.COLUMN_DISPLAY_NAME
                        )

                        // The loop stops at the first match; a row whose name cannot be read is
                        // skipped rather than failing the whole check.
                        while (it.moveToNext()) {
                            try {
                                if (it.getString(nameIndex) == fileName) {
                                    exists = true
                                    break
                                }
                            } catch (_: Exception) {}
                        }
                    }
                    // A false value with "" means the query worked and nothing matched, which
                    // differs from the error case of false with a message.
                    function.invoke(exists, "")
                }
                catch (e: Exception) { function.invoke(false, e.message ?: "unknown") }
            }
        }
    }

    /**
     * Looks up the first child of the tree whose displayName() equals `fileName` and returns its
     * info map. No match gives "fileNotFound", and a null map gives "unknown".
     */
    override fun loadFileInfo(fileName: String, function: (Any?, String?) -> Unit) {
        when (mode) {
            0 -> function.invoke(
                null,
                "unsupported"
            )
            else -> try {
                val uri = Uri.parse(path)
                val context = AppContextHolder.appContext()
                    ?: throw Exception("unsupported")

                val ref = DocumentEntry.fromTree(context, uri)
                val info = ref.children().firstOrNull {
                    fileName == it.displayName()
                } ?: throw Exception("fileNotFound")

                function.invoke(
                    MapUtils.toInfoMap(info) ?: throw Exception(),
                    ""
                )
            } catch (e: Exception) {
                function.invoke(null, e.message ?: "unknown")
            }
        }
    }

    /**
     * Outside mode 0 this creates a subdirectory called `directoryName` under the tree document
     * and returns the new directory's info map, so it does not list anything.
     */
    override fun listDirectory(directoryName: String, function: (Any?, String?) -> Unit) {
        when (mode) {
            0 -> function.invoke(
                null,
                "unsupported"
            )
            else -> try {
                val uri = Uri.parse(path)
                val context = AppContextHolder.appContext()
                    ?: throw Exception("unsupported")

                val ref = DocumentEntry.fromTree(context, uri)

                var treeUri = try {
                    // createDocument failures are swallowed to null, so a failed creation ends in
                    // the message-less exception below and reaches the caller as "unknown".
                    DocumentsContract.createDocument(ref.context.contentResolver, ref.uri,
                        DocumentsContract.Document.MIME_TYPE_DIR, directoryName)
                }
                catch (_: Exception) { null }
                // The new child is wrapped with `ref` as its parent and the same context before it
                // is mapped.
                val child = (if (treeUri != null) DocumentRef(ref, ref.context, treeUri) else null)
                    ?: throw Exception()

                function.invoke(MapUtils.toInfoMap(child) ?: throw Exception(), "")

            } catch (e: Exception) {
                function.invoke(null, e.message ?: "unknown")
            }
        }
    }

    /**
     * Returns a retriever, or null after printing the stack trace on any failure. Mode 0 hands the
     * path string straight to setDataSource; other modes open a read-only descriptor through the
     * content resolver.
     */
    override fun createRetriever(): MediaMetadataRetriever? {
        when(mode) {
            0 -> {
                try {
                    return MediaMetadataRetriever().apply { setDataSource(path) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            else -> {
                val uri = Uri.parse(path)
                val parcelFD = try {
                    // A missing context returns null from inside the try, the same result as a
                    // failed open.
                    val context = AppContextHolder.appContext() ?: return null
                    context.contentResolver?.openFileDescriptor(uri, "r")

                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                } ?: return null

                try {
                    // `use` closes the descriptor once setDataSource returns, so the retriever
                    // does not keep it open.
                    return parcelFD.use {
                        MediaMetadataRetriever().apply { setDataSource(it.fileDescriptor) }
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
                return null
            }
        }
    }

    /**
     * Both branches end by calling postError with the current handles and an error string. Mode 0
     * delegates stream creation to createLocalStream and runs prepareAndLoad only when it returns
     * "".
     */
    override fun openStream(floatOutput: Boolean, fullDecode: Boolean, withTempo: Boolean) {
        when(mode) {
            0 -> {
                val error = createLocalStream(
                    floatOutput,
                    fullDecode,
                    withTempo
                )
                if (error == "") prepareAndLoad()
                postError(streamHandle, tempoHandle, error)
            }
            else -> synchronized(lock) {
                // A stream that is already open is not recreated; the existing handles are
                // reported again with an empty error.
                if (streamHandle != 0 || tempoHandle != 0) {
                    postError(streamHandle, tempoHandle, "")
                    return
                }

                // 0x40000000: asynchronous file reading
                var flags = if (fullDecode) BASS.BASS_STREAM_DECODE or 0x40000000 else BASS.BASS_STREAM_DECODE
                // For example, with fullDecode false and floatOutput true the flags become
                // BASS_STREAM_DECODE or BASS_SAMPLE_FLOAT.
                if (floatOutput) flags = flags or BASS.BASS_SAMPLE_FLOAT

                try {
                    val uri = Uri.parse(path)
                    val resolver = AppContextHolder.appContext()?.contentResolver
                    // A throwing or null open reports "fileNotFound" with zero handles; the early
                    // return also leaves the synchronized block.
                    val descriptor = try {
                        resolver?.openFileDescriptor(uri, "r")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        postError(0, 0, "fileNotFound")
                        return
                    }
                    if (descriptor == null) {
                        postError(0, 0, "fileNotFound")
                        return
                    }

                    // BASS's descriptor overload with offset 0 and length 0 reads the whole file
                    // from its start.
                    val newStream = BASS.BASS_StreamCreateFile(
                        descriptor,
                        0, 0,
                        flags
                    )
                    // A zero handle is turned into an error string. BASS_OK maps to "", and any
                    // unlisted code n becomes "BE_n", so the caller always gets a string.
                    if (newStream == 0) {
                        val error = BASS.BASS_ErrorGetCode()

                        postError(0, 0, when (error) {
                            BASS.BASS_OK -> ""
                            BASS.BASS_ERROR_FILEOPEN -> "fileOpenError"
                            BASS.BASS_ERROR_FORMAT -> "audioFormatError"
                            BASS.BASS_ERROR_INIT -> "audioInit"
                            BASS.BASS_ERROR_NOTAUDIO -> "notAudio"
                            BASS.BASS_ERROR_FILEFORM -> "fileFormatError"
                            BASS.BASS_ERROR_CODEC -> "audioCodecError"
                            else -> "BE_$error"
                        })
                        return
                    }

                    // When withTempo is set, the decode stream is first moved to `startOffset`
                    // seconds, converted to bytes, so that the tempo stream starts from there.
                    // Without tempo no seek happens here.
                    val newTempo = if (newStream != 0 && withTempo) {
                        if (startOffset > 0) {
                            BASS.BASS_ChannelSetPosition(newStream,
                                BASS.BASS_ChannelSeconds2Bytes(newStream, startOffset), 0)
                        }
                        createTempoStream(newStream)
                    }
                    else 0

                    // Size and modification time are best effort. A failed query leaves fileSize
                    // and dateAdded as they were, and a missing column has index -1, so that value
                    // is skipped.
                    try {
                        resolver?.query(uri, arrayOf(
                            OpenableColumns.SIZE,
                            DocumentsContract.Document.COLUMN_LAST_MODIFIED
                        ), null, null, null)?.use {
                            it.moveToFirst()
                            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                            val modifiedIndex = it.getColumnIndex(
                                DocumentsContract.Document.COLUMN_LAST_MODIFIED
                            )

                            if (sizeIndex >= 0) fileSize = it.getLong(sizeIndex)
                            if (modifiedIndex >= 0) dateAdded = Date(it.getLong(modifiedIndex))
                        }
                    }
                    catch (e: Exception) { e.printStackTrace() }

                    // The handles are stored only after every step above has succeeded. Volume is
                    // reset to 1.0 before prepareAndLoad runs.
                    streamHandle = newStream
                    tempoHandle = newTempo
                    volume = 1.0
                    prepareAndLoad()

                    postError(streamHandle, tempoHandle, "")
                }
                catch (e: Exception) {
                    e.printStackTrace()
                    postError(0, 0, e.message ?: "unknown")
                }
            }
        }
    }

    /**
     * Outside mode 0 this hands the sink an open input stream for the URI together with the SIZE
     * value from the resolver. The stream is not closed here, so whoever receives it must close
     * it.
     */
    override fun readDuration(sink: StreamSink) {
        when(mode) {
            0 -> sink.invoke(
                null,
                0L,
                "unsupported"
            )
            else -> try {
                val uri = Uri.parse(path)
                val resolver = AppContextHolder.appContext()?.contentResolver
                    ?: throw Exception()

                val file = resolver.query(uri, arrayOf(
                    OpenableColumns.SIZE
                ), null, null, null)
                    ?: throw Exception()
                file.moveToFirst()
                // If SIZE is absent, getColumnIndex returns -1, getLong throws, and the sink
                // receives null, 0 and the exception's message or "unknown".
                val size = file.getLong(file.getColumnIndex(OpenableColumns.SIZE))
                file.close()

                val stream = resolver.openInputStream(uri)
                    ?: throw Exception()

                sink.invoke(stream, size, "")

            } catch (e: Exception) {
                sink.invoke(null, 0L, e.message ?: "unknown")
            }
        }
    }

    override fun listSubfolders(
        other: AudioSource,
        callback: ErrorLatchCallback
    ) {
        when(mode) {
            0 -> callback.invoke("unsupported")
            else -> {
                try {
                    // Another source of a different sourceType, or one that is not a directory, is
                    // rejected with "unsupported" without throwing.
                    if (other.sourceType != sourceType || !other.isDirectory) {
                        callback.invoke("unsupported")
                    }
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val treeUri = resolveUri(path)
                            ?: throw Exception()

                        val otherUri = resolveUri(other.path)
                            ?: throw Exception()

                        val context = AppContextHolder.appContext()
                            ?: throw Exception()

                        context.contentResolver
                            ?: throw Exception()

                        DocumentEntry.fromTree(context, treeUri)
                        throw Exception("unsupported")
                    }
                    else callback.invoke("unsupported")
                } catch (e: Exception) { callback.invoke(e.message ?: "unknown") }
            }
        }
    }

    /**
     * Outside mode 0 this copies this document into the directory at `other.path` using
     * copyDocument, which needs API 24. A null result from the copy reaches the caller as
     * "unknown".
     */
    override fun listChildren(other: AudioSource, callback: ErrorLatchCallback) {
        when(mode) {
            0 -> callback.invoke("unsupported")
            else -> {
                try {
                    if (other.sourceType != sourceType || !other.isDirectory) callback.invoke("unsupported")
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        val treeUri = resolveUri(path)
                            ?: throw Exception()
                        val otherUri = resolveUri(other.path)
                            ?: throw Exception()

                        // A null content resolver throws while the arguments are still being
                        // built, so it lands in the same catch as a failed copy.
                        if (DocumentsContract.copyDocument(
                            AppContextHolder.appContext()?.contentResolver
                                ?: throw Exception(),
                            treeUri, otherUri) == null) {
                            throw Exception()
                        }

                        callback.invoke("")
                    }
                    else callback.invoke("unsupported")
                } catch (e: Exception) { callback.invoke(e.message ?: "unknown") }
            }
        }
    }

    /**
     * Renames the document at `path` through renameDocument and reports "" on success.
     */
    override fun rename(fileName: String, callback: C_2) {
        when(mode) {
            0 -> callback.invoke("unsupported")
            else -> {
                try {
                    val uri = Uri.parse(path)
                    val context = AppContextHolder.appContext()
                        ?: throw Exception("unsupported")

                    val ref = DocumentEntry.fromTree(context, uri)

                    var renamed = false
                    try {
                        // The returned URI is stored only on the local `ref`; `path` itself is not
                        // changed by this method.
                        DocumentsContract.renameDocument(ref.context.contentResolver, ref.uri, fileName)
                            ?.also { ref.uri = it; renamed = true }
                    }
                    catch (_: Exception) {}
                    if (!renamed) throw Exception()

                    callback.invoke("")

                } catch (e: Exception) {
                    callback.invoke(e.message ?: "unknown")
                }
            }
        }
    }

    /**
     * Returns one list with all directories first and then all files, each group sorted on its
     * own. A missing directory, or an empty scan, still produces a list together with an error
     * string.
     */
    override fun scanDirectory(
        getDirs: Boolean,
        getAudio: Boolean,
        getPlaylists: Boolean,
        getOtherFiles: Boolean,
        getHidden: Boolean,
        getDetails: Boolean,
        sortBy: SortField,
        sortOrder: SortOrder,
        function: (Any?, String?) -> Unit
    ) {
        when(mode) {
            0 -> {
                when {
                    // A source that is not a directory gets an empty list plus "fileNotDirectory".
                    !isDirectory -> function.invoke(ArrayList<HashMap<String, Any?>>(), "fileNotDirectory")
                    else -> {
                        val files = ArrayList<HashMap<String, Any?>>()
                        val directories = ArrayList<HashMap<String, Any?>>()

                        val localDirectory = File(path)

                        if (getDirs) {
                            // Directories and files are gathered in two separate listFiles passes
                            // with different filters. A null result, such as an unreadable
                            // directory, skips that pass through `?.`.
                            localDirectory.listFiles(AudioFileFilter(true, false, false, false, getHidden))
                                ?.forEach {
                                    // Hidden entries are checked again here, and any empty map
                                    // from FileInfoMapper is dropped instead of being added.
                                    if (getHidden || !it.isHidden) FileInfoMapper.fileInfo(it, getDetails).also {m ->
                                        if (m.isNotEmpty()) directories.add(m)
                                    }
                                }
                        }

                        // The second pass is skipped entirely when no kind of file was requested.
                        if (getAudio || getPlaylists || getOtherFiles) {
                            localDirectory.listFiles(AudioFileFilter(false, getAudio, getPlaylists, getOtherFiles, getHidden))
                                ?.forEach {
                                    if (getHidden || !it.isHidden) FileInfoMapper.fileInfo(it, getDetails).also {m ->
                                        if (m.isNotEmpty()) files.add(m)
                                    }
                                }
                        }

                        // Directories are sorted by Name whenever Size is requested; the URI
                        // branch never stores a size for directories.
                        Collections.sort(directories, StorageRepository.createComparator(if (sortBy == SortField.Size)
                            SortField.Name else sortBy, sortOrder
                        ))
                        Collections.sort(files, StorageRepository.createComparator(sortBy, sortOrder))

                        val result = ArrayList<HashMap<String, Any?>>()
                        result.addAll(directories)
                        result.addAll(files)

                        function.invoke(result, "")
                    }
                }
            }
            else -> {
                when {
                    !isDirectory -> function.invoke(ArrayList<HashMap<String, Any?>>(), "fileNotDirectory")
                    else -> {
                        val files = ArrayList<HashMap<String, Any?>>()
                        val directories = ArrayList<HashMap<String, Any?>>()

                        try {
                            val treeUri = Uri.parse(path)

                            val context = AppContextHolder.appContext() ?: throw Exception()
                            // A single filter with the directory flag always true is used, so
                            // directory rows pass here and getDirs is applied later when the rows
                            // are sorted into groups.
                            val docUri = AudioFileFilter(true, getAudio, getPlaylists, getOtherFiles, getHidden)

                            // This wraps child-URI building so that a thrown exception becomes
                            // null, which lets the document-id attempt fall back to the
                            // tree-document-id attempt and then to a throw.
                            fun buildUrisChildUsingTree(treeUri: Uri, documentId: (Uri) -> String): Uri? {
                                return try { DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId(treeUri)) }
                                catch (_: Exception) { null }
                            }

                            val childrenUri = buildUrisChildUsingTree(
                                treeUri,
                                DocumentsContract::getDocumentId
                            ) ?: buildUrisChildUsingTree(
                                treeUri,
                                DocumentsContract::getTreeDocumentId
                            ) ?: throw Exception()

                            val projection = arrayOf(
                                DocumentsContract.Document.COLUMN_DOCUMENT_ID,    // 0
                                DocumentsContract.Document.COLUMN_DISPLAY_NAME,   // 1
                                DocumentsContract.Document.COLUMN_MIME_TYPE,      // 2
                                DocumentsContract.Document.COLUMN_SIZE,           // 3
                                DocumentsContract.Document.COLUMN_LAST_MODIFIED   // 4
                            )

                            // A null cursor throws into the outer catch, which leaves both lists
                            // empty.
                            val cursor = context.contentResolver?.query(childrenUri,
                                projection, null, null, null) ?: throw Exception()

                            cursor.use { c ->
                                val docIdIndex = c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                                val displayNameIndex = c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                                val mimeTypeIndex = c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_MIME_TYPE)
                                val sizeIndex = c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_SIZE)
                                val lastModifiedIndex = c.getColumnIndexOrThrow(DocumentsContract.Document.COLUMN_LAST_MODIFIED)

                                // Each row has its own try, so one unreadable row is skipped
                                // silently and the scan goes on.
                                while (c.moveToNext()) {
                                    try {
                                        val documentId = c.getString(docIdIndex)
                                        val name = c.getString(displayNameIndex)
                                        val mimeType = c.getString(mimeTypeIndex)
                                        val isDirectory = mimeType == DocumentsContract.Document.MIME_TYPE_DIR

                                        if (!docUri.acceptsName(name, isDirectory))
                                            continue

                                        // The child URI is built from the tree URI plus the
                                        // child's document id, and that string becomes the entry's
                                        // "path".
                                        val childUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)

                                        val fileMap = HashMap<String, Any?>().apply {
                                            // Every row is tagged "mediastore", whatever the value
                                            // of `mode`.
                                            put("source", "mediastore")
                                            put("isDirectory", isDirectory)
                                            // Only a name ending in "." followed by the first
                                            // entry of playlistExtensions counts as a playlist.
                                            put("isPlaylist", name.endsWith("." + AudioFileFilter.playlistExtensions[0]))

                                            put("name", name)
                                            put("path", childUri.toString())
                                            // The parent keys are added only when non-empty, and
                                            // "parentPath" is this directory's own `path`.
                                            if (parentName.isNotEmpty()) put("parentName", parentName)
                                            if (path.isNotEmpty()) put("parentPath", path)

                                            // Size is stored only for files. lastModified is
                                            // formatted with milliseconds and an offset written
                                            // with a colon, for example +02:00.
                                            if (getDetails) {
                                                val size = c.getLong(sizeIndex)
                                                val lastModified = c.getLong(lastModifiedIndex)

                                                if (!isDirectory) put("size", size)
                                                val date = Date(lastModified)
                                                // the XXX pattern needs API 24, older versions use ZZZZZ
                                                val formatted = try {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(date)
                                                    else null
                                                } catch (_: Exception) { null } ?: try {
                                                    // This is the fallback when XXX returns null or
                                                    // throws; if it also fails, the value stored is "".
                                                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").format(date)
                                                } catch (_: Exception) { "" }
                                                put("lastModified", formatted)
                                            }
                                        }

                                        when {
                                            // Directories are dropped unless getDirs is set; files
                                            // were already filtered by acceptsName.
                                            isDirectory -> if (getDirs) directories.add(fileMap)
                                            else -> files.add(fileMap)
                                        }
                                    } catch (_: Exception) {}
                                }
                            }
                        }
                        catch (e: Exception) { e.printStackTrace() }

                        Collections.sort(directories, StorageRepository.createComparator(
                            if (sortBy == SortField.Size) SortField.Name else sortBy, sortOrder
                        ))
                        Collections.sort(files, StorageRepository.createComparator(sortBy, sortOrder))

                        val result = ArrayList<HashMap<String, Any?>>()
                        result.addAll(directories)
                        result.addAll(files)

                        function.invoke(result, "")
                    }
                }
            }
        }
    }

    /**
     * Mode 0 returns both flags false, and every other mode returns both true.
     */
    override fun getCapabilities(): FileCapabilities {
        when(mode) {
            0 -> return FileCapabilities(
                false,
                false
            )
            else -> return FileCapabilities(
                true,
                true
            )
        }
    }

    override fun loadFileMetadata(fileName: String, callback: StreamCallback2) {
        when(mode) {
            0 -> callback.invoke(
                null,
                null,
                "unsupported"
            )
            else -> {
                try {
                    // A source that is not a directory gets "unsupported"; a null context,
                    // resolver, tree URI, document, map or stream reaches the caller as "unknown".
                    if (!isDirectory)
                        callback.invoke(null, null, "unsupported")
                    else {
                        val context = AppContextHolder.appContext()
                            ?: throw Exception()
                        val resolver = context.contentResolver
                            ?: throw Exception()

                        val treeUri = resolveUri(path)
                            ?: throw Exception()

                        val uri = DocumentsContract.createDocument(
                            resolver, treeUri,
                            "*/*", fileName
                        )
                            ?: throw Exception()
                        val info = MapUtils.toInfoMap(DocumentEntry.fromTree(context, uri))
                            ?: throw Exception()
                        val stream = resolver.openOutputStream(uri)
                            ?: throw Exception()
                        callback.invoke(info, stream, "")
                    }
                }
                catch (e: Exception) {
                    callback.invoke(null, null, e.message ?: "unknown")
                }
            }
        }
    }

    /**
     * Outside mode 0 this reports the info map of the entry at `parentPath`. An empty parentPath
     * gives "fileNotFound".
     */
    override fun getArtwork(callback: ApiCallback) {
        when(mode) {
            0 -> callback.invoke(null, "unsupported")
            else -> {
                try {
                    val uri = Uri.parse(path)
                    val context = AppContextHolder.appContext()
                        ?: throw Exception("unsupported")

                    val ref = if (parentPath.isNotEmpty()) DocumentEntry.fromTree(context, Uri.parse(parentPath)) else null

                    // the document itself is resolved but not used as a fallback
                    if (ref == null)
                        DocumentEntry.fromTree(context, uri)

                    callback.invoke(
                        MapUtils.toInfoMap(ref ?: throw Exception("fileNotFound"))
                            ?: throw Exception(),
                        ""
                    )
                } catch (e: Exception) {
                    callback.invoke(null, e.message ?: "unknown")
                }
            }
        }
    }

    /**
     * Creates the decode stream, and the tempo stream when asked, from the filesystem `path`. It
     * returns "" both on success and when handles already exist; any other string is an error. It
     * does not call prepareAndLoad or postError, since openStream does that afterwards.
     */
    fun createLocalStream(floatOutput: Boolean, fullDecode: Boolean, withTempo: Boolean): String {
        return synchronized(lock) {
            if (streamHandle != 0 || tempoHandle != 0) {
                return ""
            }

            // 0x40000000: asynchronous file reading
            var flags = if (fullDecode) BASS.BASS_STREAM_DECODE or 0x40000000 else BASS.BASS_STREAM_DECODE
            if (floatOutput) flags = flags or BASS.BASS_SAMPLE_FLOAT

            val syncs = SyncRegistry.syncs
            // checkAudioFormat is called on the path before the stream is created.
            SyncRegistry.checkAudioFormat(path)
            val newStream = BASS.BASS_StreamCreateFile(
                path,
                0, 0,
                flags
            )
            if (newStream != 0) {
                // The seek to startOffset runs only on the tempo path, as in openStream's URI
                // branch.
                val newTempo = if (newStream != 0 && withTempo) {
                    if (startOffset > 0) {
                        BASS.BASS_ChannelSetPosition(newStream,
                            BASS.BASS_ChannelSeconds2Bytes(newStream, startOffset), 0)
                    }
                    createTempoStream(newStream)
                }
                else 0

                // The stream already exists at this point, so a missing file or a failing File
                // call is only logged and leaves fileSize and dateAdded as they were.
                try {
                    val file = File(path)
                    if (!file.exists())
                        throw FileNotFoundException()

                    fileSize = file.length()
                    dateAdded = Date(file.lastModified())
                }
                catch (e: Exception) { e.printStackTrace() }

                // The handles are assigned under `lock`, which keeps the "already open" check at
                // the top consistent with concurrent callers.
                streamHandle = newStream
                tempoHandle = newTempo
                volume = 1.0

                return ""
            }
            else {
                val error = BASS.BASS_ErrorGetCode()

                // The mapping is the same as in openStream's URI branch: BASS_OK gives "", and an
                // unlisted code n gives "BE_n".
                return when (error) {
                    BASS.BASS_OK -> ""
                    BASS.BASS_ERROR_FILEOPEN -> "fileOpenError"
                    BASS.BASS_ERROR_FORMAT -> "audioFormatError"
                    BASS.BASS_ERROR_INIT -> "audioInit"
                    BASS.BASS_ERROR_NOTAUDIO -> "notAudio"
                    BASS.BASS_ERROR_FILEFORM -> "fileFormatError"
                    BASS.BASS_ERROR_CODEC -> "audioCodecError"
                    else -> "BE_$error"
                }
            }
        }
    }
}
