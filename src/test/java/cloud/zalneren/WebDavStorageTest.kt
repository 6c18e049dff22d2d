package cloud.zalneren

import android.app.Application
import app.bridge2.SortField
import app.bridge2.SortOrder
import callbacks.DataCallback
import net.sf.webdav.WebdavServlet
import okio.BufferedSource
import org.eclipse.jetty.server.Server
import org.eclipse.jetty.server.ServerConnector
import org.eclipse.jetty.servlet.ServletContextHandler
import org.eclipse.jetty.servlet.ServletHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

// A WebDAV account against a WebDAV server on localhost: a folder listed with PROPFIND, a file downloaded.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebDavStorageTest {
    @get:Rule
    val folder = TemporaryFolder()
    private val server = Server()

    @Before
    fun start() {
        val root = folder.newFolder("dav")
        root.resolve("music/sub").mkdirs()
        root.resolve("music/b.mp3").writeText("bbbb")
        root.resolve("music/A.flac").writeText("aa")
        root.resolve("music/notes.txt").writeText("n")
        server.addConnector(ServerConnector(server).apply { host = "localhost"; port = 0 })
        server.handler = ServletContextHandler().apply {
            addServlet(ServletHolder(WebdavServlet()).apply { setInitParameter("rootpath", root.path) }, "/*")
        }
        server.start()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun folderIsListedAndFileDownloaded() {
        val port = (server.connectors[0] as ServerConnector).localPort
        val client = WebDavStorage()
        client.applyConfig(mapOf("identifier" to "dav1", "hostAddress" to "localhost:$port/", "username" to "", "password" to ""))

        val listed = CountDownLatch(1)
        var files: List<Map<String, Any?>> = emptyList()
        client.listFiles("", "/music", "", true, true, false, false, true, SortField.Name, SortOrder.Descending) { list, error ->
            assertEquals("", error)
            files = list
            listed.countDown()
        }
        listed.await(10, TimeUnit.SECONDS)
        assertEquals(listOf("sub", "b.mp3", "A.flac"), files.map { it["name"] })
        assertEquals(mapOf("source" to "webdav", "identifier" to "dav1", "path" to "/music/b.mp3", "size" to 4L),
            files[1].filterKeys { it in setOf("source", "identifier", "path", "size") })

        val read = CountDownLatch(1)
        var content = ""
        client.download("/music/b.mp3", "", object : DataCallback {
            override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
                content = (p1 as BufferedSource).use { it.readUtf8() }
                read.countDown()
                return Unit
            }
        })
        read.await(10, TimeUnit.SECONDS)
        assertEquals("bbbb", content)
    }
}
