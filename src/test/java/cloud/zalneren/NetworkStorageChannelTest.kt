/*
 * Each test instance starts its own FTP server and an embedded Jetty WebDAV server on free local
 * ports, fills both with a music folder, and reaches the code under test only through calls on the
 * "file" channel. Accounts are added with loadConfig and found again as the last entry of
 * StorageRepository's list. Browsing calls are built with folder and listed. Job calls go through
 * job, which reads the "file/wififilechange" listener until that job's finished event appears.
 * After each test both servers are stopped and dispose is sent on the host's main channel.
 */
package cloud.zalneren

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.bridge2.FolderDocuments
import app.bridge2.StorageRepository
import app.cache.NetworkFileCache
import me.tortalor.capriccio.DartSide
import net.sf.webdav.WebdavServlet
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.DirectoryListingFormatter
import org.mockftpserver.fake.filesystem.FileEntry
import org.mockftpserver.fake.filesystem.UnixDirectoryListingFormatter
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.concurrent.CountDownLatch

// Network storages through the file channel, against an FTP and a WebDAV server on localhost: accounts tested, kept,
// listed and removed; their files cached, copied, exported and scanned; copy, move and list jobs with their events.
@RunWith(RobolectricTestRunner::class)
class NetworkStorageChannelTest {
    private val d = DartSide()
    /**
     * The listener is opened while the object is built, before any call, so job sees every event a
     * job sends, including its first one.
     */
    private val jobs = d.listen("file/wififilechange")
    /**
     * A control port of 0 lets the server take a free port; ftpAccount reads serverControlPort
     * back after start to connect to it.
     */
    private val ftp = FakeFtpServer().apply {
        serverControlPort = 0
        // This is the only account. ftpAccount's default password matches it, so passing any other
        // password makes the login fail.
        addUserAccount(UserAccount("user", "secret", "/"))
        fileSystem = UnixFakeFileSystem().apply {
            // b.mp3 holds the four bytes "bbbb", which the listing test expects as its size.
            add(DirectoryEntry("/music/sub")); add(FileEntry("/music/b.mp3", "bbbb")); add(FileEntry("/music/A.flac", "aa"))
            add(FileEntry("/music/notes.txt", "n")); add(FileEntry("/music/sub/c.mp3", "c"))
            // The server lists notes.txt with a date the client cannot read.
            val unix = UnixDirectoryListingFormatter()
            // For notes.txt only, the regex finds the date field (a three-letter month, a
            // two-digit day, then five characters of time or year) and puts February 30 in its
            // place. The listing test still expects notes.txt among the other files, so that date
            // does not drop the entry.
            directoryListingFormatter = DirectoryListingFormatter { entry ->
                unix.format(entry).let { if (entry.name == "notes.txt") it.replace(Regex("\\w{3} \\d\\d [ \\d:]{5}"), "Feb 30  2020") else it }
            }
        }
        start()
    }
    /**
     * The WebDAV root sits under the app's cache folder.
     */
    private val davRoot = File(d.app.cacheDir, "dav").apply {
        resolve("music/sub").mkdirs(); resolve("music/sub/c.mp3").writeText("c")
        // The modification times, in milliseconds, run old < mid < new. That order differs from
        // both name orders, so a listing sorted by last modified, descending, must read new, mid,
        // old.
        listOf("old.mp3" to 1_600_000_000_000L, "new.mp3" to 1_700_000_000_000L, "mid.mp3" to 1_650_000_000_000L).forEach { (name, time) ->
            resolve("music/$name").apply { writeText(name) }.setLastModified(time)
        }
    }
    /**
     * Port 0 picks a free port, which davPort reads back after start.
     */
    private val dav = Server().apply {
        addConnector(ServerConnector(this).apply { host = "localhost"; port = 0 })
        handler = ServletContextHandler().apply {
            addServlet(ServletHolder(WebdavServlet()).apply { setInitParameter("rootpath", davRoot.path) }, "/*")
        }
        start()
    }

    @After
    fun stop() {
        // Stopping both servers frees their ports before the next test instance starts new ones.
        ftp.stop(); dav.stop()
        d.send("me.tortalor.capriccio/main", "dispose", null)
    }

    /**
     * Each call waits up to 20000. The empty-map default means methods called without arguments
     * still get a map rather than null.
     */
    private fun call(method: String, args: Any? = emptyMap<String, Any>()) = d.call("file", method, args, 20000)

    /**
     * Until this runs, the active network is not marked as Wi-Fi, and the mobile-data checks
     * answer mobileNetworkRestricted. This gives the active network Wi-Fi capabilities through
     * Robolectric's shadows.
     */
    private fun wifi() {
        val manager = d.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
    }

    /**
     * The port is read from the running server when the map is built.
     */
    private fun ftpAccount(password: String = "secret") = mapOf("source" to "ftp", "name" to "NAS", "hostAddress" to "localhost",
        "port" to ftp.serverControlPort, "username" to "user", "password" to password)

    /**
     * This is the port the first connector bound after start, since port 0 was asked for.
     */
    private fun davPort() = (dav.connectors[0] as ServerConnector).localPort

    // Adds an account and returns its identifier.
    private fun add(account: Map<String, Any?>): String {
        // loadConfig answers {"error": ""} on success; anything else fails the test here.
        assertEquals(mapOf("error" to ""), call("loadConfig", mapOf("config" to account)))
        // The new account is taken to be the last entry. That holds only while loadConfig appends,
        // which the first test's check of NAS and DAV following the earlier list bears out.
        return StorageRepository.getNetworkStorageList().last()["identifier"] as String
    }

    /**
     * name is the path after its last slash, so "/music" gives "music".
     */
    private fun folder(source: String, id: String, path: String = "/music") =
        mapOf("source" to source, "identifier" to id, "path" to path, "name" to path.substringAfterLast('/'), "isDirectory" to true)

    /**
     * Each option pair is added to the call's map beside "info", for example "withMedia" to false.
     */
    @Suppress("UNCHECKED_CAST")
    private fun listed(info: Map<String, Any?>, vararg options: Pair<String, Any?>) = call("listFiles", mapOf("info" to info, *options)) as Map<String, Any?>

    /**
     * The names come out in the order the listing returned them, and the tests compare that order
     * exactly.
     */
    private fun names(answer: Map<String, Any?>) = (answer["list"] as List<*>).map { (it as Map<*, *>)["name"] }

    // Sends a job call and waits for the job's finished event; its info. Progress events are kept in [progress].
    private val progress = ArrayList<Any?>()
    private fun job(method: String, args: Map<String, Any?>, before: (Any?) -> Unit = {}): Map<*, *> {
        val id = call(method, args)
        // before runs once the job has started and has its id, so a test can act on a running job,
        // as the cancel check does.
        before(id)
        var info: Map<*, *>? = null
        // Each pass refilters every event seen so far for this job. The finished event sets info
        // and ends the wait; the other events add their progress values to progress.
        d.await(20000) {
            jobs.events.filter { (it as Map<*, *>)["jobId"] == id }.onEach { if ((it as Map<*, *>)["type"] == "finished") info = it["info"] as Map<*, *> else progress.add(it["progress"]) }
            info != null
        }
        return info!!
    }

    @Test
    fun accountsAreTestedKeptListedAndRemoved() {
        // The check after removal compares this whole list, so adding the two accounts must send
        // nothing on this channel.
        val events = d.listen("file/network")
        fun storages() = StorageRepository.getNetworkStorageList().map { it["name"] }
        val before = storages()
        // Three configurations are refused: a wrong password, FTPS against a server that speaks
        // plain FTP, and a WebDAV host on port 1, where the test starts no server. None of them
        // may change the list.
        assertNotEquals(mapOf("error" to ""), call("loadConfig", mapOf("config" to ftpAccount("wrong"))))
        assertNotEquals(mapOf("error" to ""), call("loadConfig", mapOf("config" to ftpAccount() + ("connectionType" to "ftps"))))
        assertNotEquals(mapOf("error" to ""), call("loadConfig", mapOf("config" to mapOf("source" to "webdav", "hostAddress" to "localhost:1/"))))
        assertEquals(before, storages())
        val nas = add(ftpAccount())
        // A WebDAV account is accepted with an empty username and password, and with a trailing
        // slash on the host.
        val box = add(mapOf("source" to "webdav", "name" to "DAV", "hostAddress" to "localhost:${davPort()}/", "username" to "", "password" to ""))
        assertEquals(before + listOf("NAS", "DAV"), storages())

        // On mobile data the storages are not browsed unless the user allows it this once.
        assertEquals("mobileNetworkRestricted", call("checkMobileNetworkRestriction", mapOf("source" to folder("ftp", nas))))
        // Listing answers with the same error in its "error" field and no list.
        assertEquals("mobileNetworkRestricted", listed(folder("ftp", nas))["error"])
        // forceAllowMobileNetwork lets this one listing through. It holds the folder first, then
        // the media files; notes.txt is left out by default.
        assertEquals(listOf("sub", "A.flac", "b.mp3"), names(listed(folder("ftp", nas), "forceAllowMobileNetwork" to true)))
        wifi()
        // On Wi-Fi the check answers null, and later listings need no option.
        assertEquals(null, call("checkMobileNetworkRestriction", mapOf("source" to folder("ftp", nas))))

        val files = listed(folder("ftp", nas))["list"] as List<*>
        // The third entry, after sub and A.flac, is b.mp3; its size is 4 as a Long.
        assertEquals(mapOf("source" to "ftp", "identifier" to nas, "path" to "/music/b.mp3", "size" to 4L),
            (files[2] as Map<*, *>).filterKeys { it in setOf("source", "identifier", "path", "size") })
        // With media off and other files on, only the folder and notes.txt remain, so the folder
        // stays whatever the file filters are.
        assertEquals(listOf("sub", "notes.txt"), names(listed(folder("ftp", nas), "withMedia" to false, "withOtherFiles" to true)))
        // These two preferences switch folder sorting to last modified, descending. The WebDAV
        // listing then follows davRoot's times (new, mid, old), with the folder still first.
        app.settings.PreferenceCache.putValue("lastModified", "basic", "explorerSortingTargetFolders")
        app.settings.PreferenceCache.putValue("descending", "basic", "explorerSortingOrderFolders")
        assertEquals(listOf("sub", "new.mp3", "mid.mp3", "old.mp3"), names(listed(folder("webdav", box))))

        assertEquals(true, call("checkFileExists", mapOf("source" to "ftp", "identifier" to nas, "path" to "/music/b.mp3")))
        assertEquals(false, call("checkFileExists", mapOf("source" to "webdav", "identifier" to box, "path" to "/music/gone.mp3")))
        assertEquals(emptyList<Any>(), call("listReadySources"))

        // Removing NAS leaves DAV in the list and sends one networkStorageListChanged event. A
        // listing with the removed identifier then answers "unauthorized".
        call("removeNetworkStorage", mapOf("identifier" to nas))
        assertEquals(before + "DAV", storages())
        assertEquals(listOf(mapOf("type" to "networkStorageListChanged")), events.events)
        assertEquals("unauthorized", listed(folder("ftp", nas))["error"])
    }

    @Test
    fun networkFilesAreCachedCopiedExportedAndScanned() {
        // Wi-Fi is set first, so no call below is stopped by the mobile-data check.
        wifi()
        val nas = add(ftpAccount())
        // This WebDAV account has no name, username or password.
        val box = add(mapOf("source" to "webdav", "hostAddress" to "localhost:${davPort()}"))
        val b = mapOf("source" to "ftp", "identifier" to nas, "path" to "/music/b.mp3", "name" to "b.mp3")

        // addNetworkFile downloads the remote file into the cache and answers with the local
        // copy's path.
        val cached = (call("addNetworkFile", b) as Map<*, *>)["path"] as String
        assertEquals("bbbb", File(cached).readText())
        // Given the same path and sourceIdentifier, resolveFileUrl finds that cached copy.
        assertEquals(cached, call("resolveFileUrl", b + ("sourceIdentifier" to nas)))
        // A remote file that does not exist gives an answer with a non-null "error".
        assertNotEquals(null, (call("addNetworkFile", b + ("path" to "/music/gone.mp3")) as Map<*, *>)["error"])
        // Past the cache's size the oldest files go.
        NetworkFileCache.maxCacheSize = 2
        // The checks right after expect the eviction to have happened already once resetTimer(0L)
        // returns.
        NetworkFileCache.resetTimer(0L)
        // Once the file is evicted, resolveFileUrl answers null and the copy is gone from disk.
        assertEquals(null, call("resolveFileUrl", b + ("sourceIdentifier" to nas)))
        assertEquals(false, File(cached).exists())
        NetworkFileCache.maxCacheSize = 0

        val copy = File(d.app.filesDir, "downloads/c.mp3")
        val c = mapOf("source" to "webdav", "identifier" to box, "path" to "/music/sub/c.mp3", "name" to "c.mp3")
        // "name" is a full local path here; the answer repeats it, and the copy holds the WebDAV
        // file's text.
        assertEquals(mapOf("path" to copy.path), call("copyNetworkFile", mapOf("info" to c, "name" to copy.path)))
        assertEquals("c", copy.readText())
        // scanNetworkFile answers true for the existing copy and false for a path with no file.
        assertEquals(true, call("scanNetworkFile", mapOf("name" to copy.path)))
        assertEquals(false, call("scanNetworkFile", mapOf("name" to copy.path + ".gone")))
        // exportFile takes only a file name and puts the file in a folder named Music, holding the
        // FTP file's content.
        val exported = (call("exportFile", mapOf("info" to b, "name" to "b.mp3")) as Map<*, *>)["path"] as String
        assertEquals("Music/b.mp3", File(exported).let { "${it.parentFile!!.name}/${it.name}" })
        assertEquals("bbbb", File(exported).readText())
    }

    @Test
    fun copyMoveAndListJobsReportProgressAndCanBeCancelled() {
        wifi()
        val nas = add(ftpAccount())
        val box = add(mapOf("source" to "webdav", "hostAddress" to "localhost:${davPort()}"))
        // The tree URI from FolderDocuments.serve is the device folder's path, and
        // FolderDocuments.uri builds document URIs under it. The results can therefore be checked
        // directly on the files in saf/music.
        val tree = FolderDocuments.serve(File(d.app.filesDir, "saf"))
        // The subfolder is created up front, as the destination of the move and of the cancelled
        // copy.
        val music = File(d.app.filesDir, "saf/music").apply { resolve("sub").mkdir() }
        val device = mapOf("source" to "mediastore", "path" to tree.toString(), "name" to "music", "isDirectory" to true)
        val sub = device + ("path" to FolderDocuments.uri(tree, "music/sub").toString())
        fun ftpFile(name: String) = mapOf("source" to "ftp", "identifier" to nas, "path" to "/music/$name", "name" to name)
        fun deviceFile(name: String) = mapOf("source" to "mediastore", "path" to FolderDocuments.uri(tree, "music/$name").toString(), "name" to name)

        // The finished info holds the success count and an empty error list; after this job, the
        // last progress value read is 1.0.
        val copied = job("startCopyTask", mapOf("source" to folder("ftp", nas), "dest" to device, "list" to listOf(ftpFile("b.mp3"), ftpFile("A.flac"))))
        assertEquals(mapOf("numSucceeded" to 2, "errors" to emptyList<Any>()), copied)
        assertEquals(listOf("bbbb", "aa"), listOf("b.mp3", "A.flac").map { music.resolve(it).readText() })
        assertEquals(1.0, progress.last())
        // Copying b.mp3 again into the same folder reports that file by name with "fileExists" in
        // errors.
        assertEquals(listOf(mapOf("name" to "b.mp3", "error" to "fileExists")),
            job("startCopyTask", mapOf("source" to folder("ftp", nas), "dest" to device, "list" to listOf(ftpFile("b.mp3"))))["errors"])

        // After the move, sub holds only A.flac and music no longer has it.
        assertEquals(1, job("startMoveTask", mapOf("source" to device, "dest" to sub, "list" to listOf(deviceFile("A.flac"))))["numSucceeded"])
        assertEquals(listOf("A.flac"), music.resolve("sub").list()!!.toList())
        assertEquals(false, music.resolve("A.flac").exists())

        // The list job goes into the subfolder as well. Paths are sorted before comparing, so the
        // job's own order is not checked.
        @Suppress("UNCHECKED_CAST")
        val collected = job("startListJob", mapOf("list" to listOf(folder("webdav", box))))["list"] as List<Map<String, Any?>>
        assertEquals(listOf("/music/mid.mp3", "/music/new.mp3", "/music/old.mp3", "/music/sub/c.mp3"), collected.map { it["path"] }.sortedBy { it as String })

        // A job cancelled while its first file is read ends after that file.
        FolderDocuments.gate = CountDownLatch(1)
        // The gate holds the copy while it reads its first file. before waits for any event of
        // this job, cancels it (answer null), and only then opens the gate, so the cancel lands
        // while b.mp3 is being read. The result is one success, no per-file errors and
        // "cancelled".
        val cancelled = job("startCopyTask", mapOf("source" to device, "dest" to sub, "list" to listOf(deviceFile("b.mp3"), deviceFile("A.mp3")))) { id ->
            d.await { jobs.events.any { (it as Map<*, *>)["jobId"] == id } }
            assertEquals(null, call("cancelJob", mapOf("jobId" to id)))
            FolderDocuments.gate!!.countDown()
        }
        assertEquals(mapOf("numSucceeded" to 1, "errors" to emptyList<Any>(), "error" to "cancelled"), cancelled)
        // Cancelling an id that belongs to no job also answers null.
        assertEquals(null, call("cancelJob", mapOf("jobId" to 999)))
    }
}
