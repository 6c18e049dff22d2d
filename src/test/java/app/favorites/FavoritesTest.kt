package app.favorites

import android.app.Application
import android.os.Looper
import app.bridge2.FavoriteReorderTask
import app.bridge2.FavoritesQuery
import app.bridge2.FileFlutterChannel
import app.bridge2.NativeCallCoroutine
import app.bridge2.FavoriteDeleteCoroutine
import database.DatabaseBuilders
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import me.tortalor.capricciolib.file.favorite.db.FavoriteDatabase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Favourite folders through the file channel's favourite coroutines: added, moved, listed in order and deleted.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val channel by lazy { FileFlutterChannel() }
    private var answer: Any? = null
    private val result = object : MethodChannel.Result {
        override fun success(result: Any?) { answer = result }
        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
        override fun notImplemented() {}
    }

    @Before
    fun openDatabase() {
        FavoritesRepository.database = DatabaseBuilders.databaseBuilder(app, FavoriteDatabase::class.java, "filefavorite.sqlite").build()
    }

    private fun replied(): Any? {
        shadowOf(Looper.getMainLooper()).idle()
        return answer
    }

    private fun add(path: String): Int {
        NativeCallCoroutine("local", "", path, "", path.substringAfterLast('/'), channel, result, null).invokeSuspend(Unit)
        return replied() as Int
    }

    private fun names(): List<Any?> {
        FavoritesQuery(channel, result, null).invokeSuspend(Unit)
        return (replied() as List<*>).map { (it as Map<*, *>)["name"] }
    }

    @Test
    fun favouritesAreAddedMovedListedAndDeleted() {
        val a = add("/music/a")
        val b = add("/music/b")
        val c = add("/music/c")
        assertEquals(a, add("/music/a"))
        assertEquals(listOf("a", "b", "c"), names())

        FavoriteReorderTask(c, a, channel, result, null).invokeSuspend(Unit)
        assertEquals(listOf("c", "a", "b"), names())

        runBlocking { FavoriteDeleteCoroutine(a, null, "", "", "", channel, result) }
        assertEquals(listOf("c", "b"), names())
        runBlocking { FavoriteDeleteCoroutine(null, "local", "", "/music/b", "", channel, result) }
        assertEquals(listOf("c"), names())
    }
}
