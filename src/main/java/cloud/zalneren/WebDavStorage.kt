/*
 * Implements the WebDAV storage backend. init reads the host and credentials, normalises the base
 * URL, and builds an OkHttp client, adding digest/basic authentication when credentials are given.
 * listFiles sends a Depth 1 PROPFIND and leaves the parsing to WebDavPropfindCallback, while
 * download sends a plain GET handled by StorageCallback. Both depend on init having built a
 * client; without one they report "unknown".
 */
package cloud.zalneren

import android.net.Uri
import app.bridge2.StorageSource as CacheSource
import app.bridge2.SortField
import app.bridge2.SortOrder
import callbacks.DataCallback
import app.text.StringJoiner
import com.burgstaller.okhttp.AuthenticationCacheInterceptor
import com.burgstaller.okhttp.CachingAuthenticatorDecorator
import com.burgstaller.okhttp.DispatchingAuthenticator
import com.burgstaller.okhttp.basic.BasicAuthenticator
import com.burgstaller.okhttp.digest.CachingAuthenticator
import com.burgstaller.okhttp.digest.Credentials
import com.burgstaller.okhttp.digest.DigestAuthenticator
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.xmlpull.v1.XmlPullParserFactory
import java.util.HashMap

class WebDavStorage : BaseStorage() {

    private var host = ""
    private var username = ""
    private var password = ""
    private var baseUrl = ""

    private var client: OkHttpClient? = null
    /**
     * Shared by the authenticator decorator and the interceptor, so the authentication for a host
     * is stored once and reused on later requests.
     */
    private val authCache = HashMap<String, CachingAuthenticator>()
    private var authenticator: DispatchingAuthenticator? = null
    /**
     * Used by WebDavPropfindCallback. init makes it namespace aware, so tags such as D:href are
     * seen by their local name, href.
     */
    val parserFactory: XmlPullParserFactory = XmlPullParserFactory.newInstance()

    init {
        name = "WebDAV"
        source = CacheSource.WebDAV
    }

    override fun close() {
    }

    override fun setRootPath(path: String?) {
    }

    override fun init(config: Map<String, Any?>) {
        super.init(config)
        val builder = OkHttpClient.Builder()
        try {
            host = (config["hostAddress"] ?: "") as String
            username = (config["username"] ?: "") as String
            password = (config["password"] ?: "") as String
            config["encoding"] as String?
            parserFactory.isNamespaceAware = true
            baseUrl = Uri.parse(host).toString().replace("/+$".toRegex(), "")
            if (!baseUrl.contains("^[a-zA-Z]+://".toRegex())) {
                baseUrl = "http://$baseUrl"
            }
            // without credentials an authenticator set up earlier is kept
            if (username.isNotEmpty() || password.isNotEmpty()) {
                try {
                    val credentials = Credentials(username, password)
                    authenticator = DispatchingAuthenticator.Builder()
                        .with("digest", DigestAuthenticator(credentials))
                        .with("basic", BasicAuthenticator(credentials))
                        .build()
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
            // A config error ends init before a client is built, so client keeps its earlier
            // value, which is null on the first call.
            return
        }

        authenticator?.run {
            try {
                // The decorator records successful authentication in authCache, and the
                // interceptor adds it up front to later requests.
                builder.authenticator(CachingAuthenticatorDecorator(this, authCache))
                builder.interceptors().add(AuthenticationCacheInterceptor(authCache))
            } catch (e: Exception) {
                return
            }
        }

        try {
            // If building fails, client is left unchanged.
            client = builder.build()
        } catch (_: Exception) {
        }
    }

    override fun listFiles(name: String, path: String, fileId: String,
                           listDirs: Boolean, listAudio: Boolean, listOtherFiles: Boolean,
                           showHidden: Boolean, includeSize: Boolean, sortBy: SortField,
                           sortOrder: SortOrder, callback: (List<Map<String, Any?>>, String) -> Unit) {
        try {
            var name = name
            // An empty name is replaced by the last path segment, cut off at "?". "music/rock"
            // gives "rock" and "music/" gives "music", but an empty path finds no match, so the
            // name becomes "/".
            if (name.isEmpty()) {
                val myParentPath = "/" + path
                name = myParentPath.replaceFirst(".*[\\\\/]([^\\\\/?]+).*".toRegex(), "$1")
            }
            // The allprop body asks the server for every property it has, including the ones the
            // callback checks for folders, sizes and dates.
            val mediaBody = "<?xml version=\"1.0\" encoding=\"utf-8\" ?><D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>".toRequestBody(
                "application/xml; charset=utf-8".toMediaTypeOrNull())
            // Depth 1 limits the reply to the folder and its immediate children.
            val request = Request.Builder().url(buildUrl(path)).header("Depth", "1")
                .method("PROPFIND", mediaBody).build()
            // When init has built no client, the callback is called with "unknown" before this
            // method returns.
            client?.newCall(request)?.enqueue(
                WebDavPropfindCallback(callback,
                this,
                listAudio,
                listOtherFiles,
                showHidden,
                path,
                name,
                includeSize,
                listDirs,
                sortBy,
                sortOrder))
                ?: callback(ArrayList(), "unknown")
        } catch (e: Exception) {
            e.printStackTrace()
            callback(ArrayList(), e.message ?: "unknown")
        }
    }

    override fun download(path: String, fileId: String, callback: DataCallback) {
        try {
            val request = Request.Builder().url(buildUrl(path))
                .build()
            client?.newCall(request)
                ?.enqueue(StorageCallback(callback, 1))
                ?: callback(null, 0, null, "unknown")
        } catch (e: Exception) {
            e.printStackTrace()
            callback(null, 0, null, "unknown")
        }
    }

    fun buildUrl(path: String) = try {
        "$baseUrl/${path.replace("^/+".toRegex(), "").replace("#", "%23").replace("?", "%3F")}"
    } catch (e: Exception) {
        e.printStackTrace()
        // If the regex step throws, the base URL, a slash and the unchanged path are joined.
        StringJoiner.join(baseUrl, "/", path)
    }

}
