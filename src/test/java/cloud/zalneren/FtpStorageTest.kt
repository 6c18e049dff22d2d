package cloud.zalneren

import android.app.Application
import app.bridge2.SortField
import app.bridge2.SortOrder
import app.bridge2.StorageRepository
import app.bridge2.StorageSource
import app.bridge2.addNetworkFile
import app.bridge2.loadConfig
import app.bridge2.resolveFileUrl
import app.cache.NetworkFileCache
import app.settings.PreferenceCache
import callbacks.DataCallback
import database.DatabaseBuilders
import me.tortalor.capricciolib.file.cache.db.NetworkFileCacheDatabase
import okio.BufferedSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.mockftpserver.fake.FakeFtpServer
import org.mockftpserver.fake.UserAccount
import org.mockftpserver.fake.filesystem.DirectoryEntry
import org.mockftpserver.fake.filesystem.FileEntry
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

// An FTP account against an FTP server on localhost: tested and kept, its folders listed, a file downloaded, removed.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FtpStorageTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = FakeFtpServer()

    @Before
    fun start() {
        server.serverControlPort = 0
        server.addUserAccount(UserAccount("user", "secret", "/"))
        server.fileSystem = UnixFakeFileSystem().apply {
            add(DirectoryEntry("/music/sub"))
            add(FileEntry("/music/b.mp3", "bbbb"))
            add(FileEntry("/music/A.flac", "aa"))
            add(FileEntry("/music/notes.txt", "n"))
        }
        server.start()
        val settings = File(app.filesDir, "settings_file.json").apply { delete() }
        PreferenceCache.loadCache("file", settings.path, app, "flutter_assets/assets/default_settings_file.json")
    }

    @After
    fun stop() = server.stop()

    private fun account(password: String) = mapOf(
        "source" to "ftp", "name" to "NAS", "hostAddress" to "localhost", "port" to server.serverControlPort,
        "username" to "user", "password" to password,
    )

    @Test
    fun accountIsTestedKeptListedReadAndRemoved() {
        assertNotEquals("", StorageRepository.loadConfig(account("wrong"))["error"])
        assertEquals(0, StorageRepository.getNetworkStorageList().size)

        assertEquals("", StorageRepository.loadConfig(account("secret"))["error"])
        val id = StorageRepository.getNetworkStorageList().single()["identifier"] as String
        val client = StorageRepository.getHandler(StorageSource.FTP, id)!!

        var listed: List<Map<String, Any?>> = emptyList()
        client.listFiles("", "/music", "", true, true, false, false, true, SortField.Name, SortOrder.Ascending) { files, error ->
            assertEquals("", error)
            listed = files
        }
        assertEquals(listOf("sub", "A.flac", "b.mp3"), listed.map { it["name"] })
        assertEquals(mapOf("source" to "ftp", "identifier" to id, "path" to "/music/b.mp3", "size" to 4L),
            listed[2].filterKeys { it in setOf("source", "identifier", "path", "size") })

        var content = ""
        client.download("/music/b.mp3", "", object : DataCallback {
            override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
                assertEquals(4L, p2)
                content = (p1 as BufferedSource).use { it.readUtf8() }
                return Unit
            }
        })
        assertEquals("bbbb", content)

        StorageRepository.removeNetworkStorage(id)
        assertEquals(0, StorageRepository.getNetworkStorageList().size)
    }

    @Test
    fun networkFileIsCachedThenServedFromTheCacheUntilTheCacheIsTrimmed() {
        NetworkFileCache.database = DatabaseBuilders.databaseBuilder(app, NetworkFileCacheDatabase::class.java, "networkfilecache.sqlite").build()
        NetworkFileCache.basePath = File(app.cacheDir, "networkcache").apply { mkdirs() }.path
        StorageRepository.loadConfig(account("secret"))
        val id = StorageRepository.getNetworkStorageList().single()["identifier"] as String

        val cached = StorageRepository.addNetworkFile("ftp", id, "/music/b.mp3", "", "b.mp3")["path"] as String
        assertEquals("bbbb", File(cached).readText())
        assertEquals(cached, StorageRepository.resolveFileUrl("ftp", id, "/music/b.mp3", ""))

        NetworkFileCache.maxCacheSize = 2
        NetworkFileCache.resetTimer(0L)
        assertEquals(null, StorageRepository.resolveFileUrl("ftp", id, "/music/b.mp3", ""))
        assertEquals(false, File(cached).exists())
        NetworkFileCache.maxCacheSize = 0
    }
}
