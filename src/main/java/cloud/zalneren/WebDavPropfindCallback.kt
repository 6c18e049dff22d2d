/*
 * Turns the XML reply to a WebDAV PROPFIND request into a list of maps, one per child entry, and
 * passes it to the caller's callback with an error string that is empty on success. OkHttp calls
 * either onFailure or onResponse. onResponse reads the whole body as a string, builds a pull
 * parser from the storage's shared factory, and runs the local parseResponse on each response
 * element; that routine fills separate directory and file lists. Directories are sorted by the
 * requested field, or by name when size is requested, and files by the requested field. The
 * directories are placed before the files.
 */
package cloud.zalneren

import android.net.Uri
import android.util.Log
import app.bridge2.AudioFileFilter
import app.bridge2.ExplorerUtils
import app.bridge2.SortField
import app.bridge2.SortOrder
import app.bridge2.StorageRepository.createComparator
import app.util.parseNumber
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.xmlpull.v1.XmlPullParser
import java.io.IOException
import java.io.StringReader
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

/**
 * The callback receives the listing and an error text. parentInfo is stored as each item's
 * parentName, and path is used to build each item's path.
 */
class WebDavPropfindCallback(
    private val callback: (ArrayList<HashMap<String, Any?>>, String) -> Unit,
    private val storage: WebDavStorage,
    private val listAudio: Boolean,
    private val listOtherFiles: Boolean,
    private val showHidden: Boolean,
    private val path: String,
    private val parentInfo: String,
    private val includeSize: Boolean,
    private val listDirs: Boolean,
    private val sortBy: SortField,
    private val sortOrder: SortOrder
) : Callback {

    /**
     * On a transport failure the callback gets an empty list and the exception message, or
     * "unknown" when the message is null.
     */
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        callback(ArrayList(), e.message ?: "unknown")
    }

    override fun onResponse(call: Call, response: Response) {
        val request = response.request
        // A non-2xx status is reported as "unknown" without reading the body; only the status
        // message is logged.
        if (!response.isSuccessful) {
            Log.e("WebDAVStorage", response.message)
            callback(ArrayList(), "unknown")
            return
        }
        try {
            // The whole body is read into memory at once. A missing body is reported as
            // "networkEmptyResponse".
            val content = response.body?.string()
            if (content == null) {
                callback(ArrayList(), "networkEmptyResponse")
                return
            }
            // If parser creation throws, the result becomes null and the run block reports the
            // same code as an empty body.
            val parser = try {
                storage.parserFactory.newPullParser().apply {
                    setInput(StringReader(content))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } ?: run {
                callback(ArrayList(), "networkEmptyResponse")
                return
            }
            val dirs = ArrayList<HashMap<String, Any?>>()
            val files = ArrayList<HashMap<String, Any?>>()
            // hasFilter is always false here (see its declaration below).
            val filter = AudioFileFilter(
                true,
                listAudio,
                hasFilter,
                listOtherFiles,
                showHidden
            )

            // Must be called while the parser is on a response START_TAG. It consumes events up to
            // the matching END_TAG at the same depth, collecting the href and the properties, then
            // decides whether and where to add the entry.
            fun parseResponse() {
                val depth = parser.depth
                val properties = HashMap<String, ArrayList<String>>()
                var currentTag = ""

                // propstat -> prop -> each property with its text and the names of its child tags
                fun parseProperties() {
                    // Starts on a propstat tag. A property's list holds its trimmed text plus the
                    // lowercased local names of its direct child tags, so
                    // <resourcetype><collection/></resourcetype> gives ["collection"].
                    // Whitespace-only text adds an empty string. A property seen in a later
                    // propstat replaces an earlier one with the same name.
                    val depthPropstat = parser.depth
                    while (!(parser.eventType == XmlPullParser.END_TAG && parser.depth == depthPropstat)) {
                        if (parser.eventType == XmlPullParser.START_TAG && parser.depth == depthPropstat + 1 &&
                            parser.name.lowercase(Locale.ROOT) == "prop") {
                            val depthProperties = parser.depth
                            while (!(parser.eventType == XmlPullParser.END_TAG && parser.depth == depthProperties)) {
                                if (parser.eventType == XmlPullParser.START_TAG && parser.depth == depthProperties + 1) {
                                    val propertyName = parser.name.lowercase(Locale.ROOT)
                                    val depthProperty = parser.depth
                                    val values = ArrayList<String>()
                                    while (!(parser.eventType == XmlPullParser.END_TAG && parser.depth == depthProperty)) {
                                        if (parser.depth == depthProperty && parser.eventType == XmlPullParser.TEXT) {
                                            values.add(parser.text.trim())
                                        } else if (parser.depth == depthProperties + 2 && parser.eventType == XmlPullParser.START_TAG) {
                                            val value = parser.name.lowercase(Locale.ROOT)
                                            if (value.isNotEmpty()) {
                                                values.add(value)
                                            }
                                        }
                                        parser.next()
                                    }
                                    properties[propertyName] = values
                                }
                                parser.next()
                            }
                        }
                        parser.next()
                    }
                }
                // nextText leaves the parser on the href END_TAG at depth+1, so the following
                // next() does not end this loop early.
                while (!(parser.eventType == XmlPullParser.END_TAG && parser.depth == depth)) {
                    if (parser.eventType == XmlPullParser.START_TAG && parser.depth == depth + 1) {
                        when (parser.name.lowercase(Locale.ROOT)) {
                            "href" -> {
                                currentTag = parser.nextText()
                            }
                            "propstat" -> {
                                parseProperties()
                            }
                        }
                    }
                    parser.next()
                }
                // Skips the entry that describes the requested folder itself, either when the href
                // is "/" or when it equals the full request URL.
                if (currentTag == "/" || currentTag == request.url.toString()) {
                    return
                }
                if (currentTag.startsWith("/")) {
                    try {
                        val requestUrl = Uri.parse(request.url.toString().replace("[/\\\\]+$".toRegex(), ""))
                        val pathUrl = Uri.parse(currentTag.replace("[/\\\\]+$".toRegex(), ""))
                        if (requestUrl == pathUrl || requestUrl.path == pathUrl.path) {
                            return
                        }
                    } catch (_: Exception) {
                    }
                }
                // Hiding depends only on whether ishidden is present; its value is not read.
                val isHidden = properties.containsKey("ishidden")
                if (!showHidden && isHidden) {
                    return
                }
                // Four checks run in turn until one matches: isfolder is present, the content type
                // is httpd/unix-directory, iscollection contains "1", or resourcetype has a
                // collection child.
                var isDirectory = properties.containsKey("isfolder")
                if (!isDirectory) {
                    for (value in properties["getcontenttype"] ?: ArrayList()) {
                        if (value.lowercase(Locale.ROOT) == "httpd/unix-directory") {
                            isDirectory = true
                        }
                    }
                }
                if (!isDirectory) {
                    val iscollection = properties["iscollection"] ?: ArrayList()
                    if (iscollection.contains(("1"))) {
                        isDirectory = true
                    }
                }
                if (!isDirectory) {
                    for (value in properties["resourcetype"] ?: ArrayList()) {
                        if (value.lowercase(Locale.ROOT) == "collection") {
                            isDirectory = true
                        }
                    }
                }
                // The name from the href is URL-decoded as UTF-8, so "%20" and "+" both become
                // spaces.
                val fileName = URLDecoder.decode(ExplorerUtils.fileName(currentTag), "UTF-8")
                if (!filter.acceptsName(fileName, isDirectory)) {
                    return
                }

                // The item's path adds a separator only if one is missing. "music" with "a.mp3"
                // gives "music/a.mp3", and so does "music/".
                val item = hashMapOf<String, Any?>(
                    "source" to storage.source.key,
                    "identifier" to storage.id,
                    "isDirectory" to isDirectory,
                    "isPlaylist" to fileName.endsWith("." + AudioFileFilter.playlistExtensions[0]),
                    "name" to fileName,
                    "path" to if (path.endsWith("/") || path.endsWith("\\")) {
                        path + fileName
                    } else {
                        "$path/$fileName"
                    },
                    "parentName" to parentInfo,
                    "parentPath" to path
                )

                if (includeSize) {
                    if (!isDirectory) {
                        // Only files get a size, taken from the first getcontentlength value. The
                        // key is left out when that value is absent or does not parse.
                        properties["getcontentlength"]?.elementAtOrNull(0)?.parseNumber()?.let {
                            item["size"] = it.toLong()
                        }
                    }
                    properties["getlastmodified"]?.elementAtOrNull(0)?.let {
                        // The HTTP-style date is reformatted as ISO with milliseconds and offset,
                        // using the device's default time zone. If parsing fails, the raw server
                        // text is stored unchanged.
                        item["lastModified"] = try { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(it)!!) } catch (_: Exception) { it }
                    }
                }
                // Directories are listed only when listDirs is set; files are added whenever they
                // pass the filter.
                if (listDirs && isDirectory) {
                    dirs.add(item)
                }
                if (!isDirectory) {
                    files.add(item)
                }
            }
            // read response and fill dirs,files
            var eventType = parser.eventType
            // After parseResponse returns, the parser sits on the END_TAG of that response, so
            // next() moves past it.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.name.lowercase(Locale.ROOT) == "response") {
                    parseResponse()
                }
                eventType = parser.next()
            }
            // combine dirs and files and return
            Collections.sort(
                dirs,
                createComparator(sortBy.let {
                    // Directories carry no size, so a size sort for them falls back to name.
                    if (it == SortField.Size) {
                        SortField.Name
                    } else {
                        it
                    }
                }, sortOrder)
            )
            Collections.sort(files, createComparator(sortBy, sortOrder))
            val combinedList = ArrayList<HashMap<String, Any?>>()
            combinedList.addAll(dirs)
            combinedList.addAll(files)
            callback(combinedList, "")
        } catch (e: Exception) {
            // A failure during parsing, sorting or the success callback is reported as an empty
            // list with the exception message.
            reportError(e)
        }
    }

    private fun reportError(e: Exception) {
        callback(ArrayList(), e.message ?: "unknown")
    }

    /**
     * This value is passed to AudioFileFilter. It is read only in onResponse, after construction,
     * so it is already initialised by then.
     */
    private val hasFilter: Boolean = false
}
