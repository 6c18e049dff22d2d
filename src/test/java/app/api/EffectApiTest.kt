package app.api

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.flags.SettingsFlags
import app.settings.PreferenceCache
import appbackend.EffectSharingServer
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

// MainActivity is not in the build yet: the api channel's handler is set up here as FlutterChannelManager does it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EffectApiTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val server = EffectSharingServer(mapOf("ann@example.com" to "secret", "bob@example.com" to "pass")).start(0)
    private val handler = EffectChannelHandler()
    private val accountEvents = ArrayList<Any?>()
    private val effectEvents = ArrayList<Any?>()

    private class Sink(val events: MutableList<Any?>) : EventChannel.EventSink {
        override fun success(event: Any?) { events.add(event) }
        override fun error(code: String?, message: String?, details: Any?) {}
        override fun endOfStream() {}
    }

    private class Reply : MethodChannel.Result {
        var value: Map<*, *>? = null
        override fun success(result: Any?) { value = result as Map<*, *> }
        override fun error(code: String?, message: String?, details: Any?) {}
        override fun notImplemented() {}
    }

    @Before
    fun start() {
        System.setProperty("capriccio.api.baseUrl", server.baseUrl())
        EffectApi.resetSession(false)
        shadowOf(Looper.getMainLooper()).idle()
        EffectApi.pendingRequests.clear()
        SettingsFlags.skipNetworkCheckOnce = false
        PreferenceCache.loadCache("basic", File(app.filesDir, "basic.json").path, app, "flutter_assets/assets/default_settings.json")
        PreferenceCache.loadCache("account", File(app.filesDir, "account.json").path, app, "flutter_assets/assets/default_settings_account.json")
        handler.statusListener.onListen(null, Sink(accountEvents))
        handler.exceptionListener.onListen(null, Sink(effectEvents))
        EffectApi.pendingRequests.add(handler.loginListener)
        network(NetworkCapabilities.TRANSPORT_WIFI)
    }

    @After
    fun stop() {
        EffectApi.resetSession(false)
        server.close()
    }

    private fun network(transport: Int) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun call(method: (Map<String, Any>?, MethodChannel.Result) -> Unit, vararg args: Pair<String, Any>): Map<*, *> {
        val reply = Reply()
        method(mapOf(*args), reply)
        idleUntil { reply.value != null }
        return reply.value!!
    }

    private fun login(email: String = "ann@example.com") = call(handler::loginAccount, "email" to email, "password" to if (email == "bob@example.com") "pass" else "secret")

    private fun upload(name: String, data: Map<String, Any> = mapOf("gain" to 3)): String {
        val reply = call(handler::uploadEffect, "metadata" to mapOf("name" to name, "lang" to "en"), "effectData" to data)
        return reply["effectCode"] as String
    }

    private fun codes(vararg args: Pair<String, Any>) = (call(handler::searchEffects, *args)["effects"] as List<*>).map { (it as Map<*, *>)["effectCode"] }

    @Test
    fun logInWithPasswordThenLogOut() {
        assertEquals("wrongEmailOrPassword", call(handler::loginAccount, "email" to "ann@example.com", "password" to "nope")["error"])
        assertFalse(EffectApi.isLoggedIn())

        val reply = login()
        assertEquals("", reply["error"])
        assertTrue(EffectApi.isLoggedIn())
        assertEquals(reply["token"], PreferenceCache.getCachedValue("account", "token"))
        assertEquals(true, (accountEvents.last() as Map<*, *>)["isLoggedIn"])

        assertEquals("", call(handler::fetchSession)["error"])
        assertFalse(EffectApi.isLoggedIn())
        assertEquals("", PreferenceCache.getCachedValue("account", "token"))
        assertEquals(listOf(false, true, false), accountEvents.map { (it as Map<*, *>)["isLoggedIn"] })
    }

    @Test
    fun tokenLoginAtStartAndSessionRenewal() {
        login()
        val code = EffectApi.userCode!!
        val token = EffectApi.token!!
        EffectApi.resetSession(false)
        // As MainApplication does at start with the saved account
        EffectApi.request(ApiEndpoint.AccountsLogin, mapOf("type" to "token", "userCode" to code, "token" to token), ApiCallback(0))
        idleUntil { EffectApi.isLoggedIn() }
        assertTrue(EffectApi.isLoggedIn())
        assertNotEquals(token, EffectApi.token)

        val renewed = EffectApi.token
        SessionExpiryTask(0).run()
        idleUntil { EffectApi.token != renewed }
        assertTrue(EffectApi.isLoggedIn())
        assertNotEquals(renewed, EffectApi.token)

        // The replaced token no longer logs in
        EffectApi.request(ApiEndpoint.AccountsLogin, mapOf("type" to "token", "userCode" to code, "token" to token), ApiCallback(0))
        idleUntil { !EffectApi.isLoggedIn() }
        assertFalse(EffectApi.isLoggedIn())
    }

    @Test
    fun webAccessTokenNeedsLogin() {
        assertEquals("unauthorized", call(handler::fetchHome)["error"])
        login()
        val reply = call(handler::fetchHome)
        assertEquals("", reply["error"])
        assertTrue((reply["webAccessToken"] as String).isNotEmpty())
    }

    @Test
    fun uploadBrowseDownloadAndDelete() {
        assertEquals("unauthorized", call(handler::uploadEffect, "metadata" to mapOf("name" to "x"), "effectData" to mapOf("gain" to 1))["error"])
        login()
        val hall = upload("Concert hall", mapOf("reverb" to 0.5))
        val bass = upload("Bass boost")
        login("bob@example.com")
        val loud = upload("Loudness")

        assertEquals(listOf(loud, bass, hall), codes("type" to "recent"))
        assertEquals(listOf(bass), codes("type" to "recent", "keyword" to "BASS"))
        assertEquals(listOf(bass, hall), codes("type" to "recent", "offset" to 1))
        assertEquals(listOf(loud), codes("type" to "recent", "myUploadList" to true))
        assertEquals(listOf<Any>(), codes("type" to "recent", "effectLang" to "ja"))

        val info = call(handler::fetchEffectInfo, "effectCode" to hall)["effect"] as Map<*, *>
        assertEquals("Concert hall", info["name"])
        assertEquals("ann", info["author"])
        assertEquals(mapOf("reverb" to 0.5), call(handler::fetchEffectDetail, "effectCode" to hall)["effectData"])
        assertEquals(listOf(hall, loud, bass), codes("type" to "featured"))

        // Only one's own upload can be deleted
        assertEquals("forbidden", call(handler::downloadEffect, "effectCode" to hall)["error"])
        assertEquals("", call(handler::downloadEffect, "effectCode" to loud)["error"])
        assertEquals(listOf(bass, hall), codes("type" to "recent"))
        assertEquals(listOf(mapOf("type" to "effectsChanged")), effectEvents)
    }

    @Test
    fun preUploadCheckFindsDuplicate() {
        login()
        val code = upload("Bass boost", mapOf("gain" to 3))
        val same = call(handler::fetchRelatedEffects, "effectData" to mapOf("gain" to 3))["duplicates"] as List<*>
        assertEquals(listOf(code), same.map { (it as Map<*, *>)["effectCode"] })
        assertEquals(listOf<Any>(), call(handler::fetchRelatedEffects, "effectData" to mapOf("gain" to 3), "excludeEffectCode" to code)["duplicates"])
        assertEquals(listOf<Any>(), call(handler::fetchRelatedEffects, "effectData" to mapOf("gain" to 4))["duplicates"])
    }

    @Test
    fun reportedEffectLeavesReportersList() {
        login()
        val code = upload("Bass boost")
        login("bob@example.com")
        assertEquals("", call(handler::reportEffect, "effectCode" to code, "reason" to "spam")["error"])
        idleUntil { effectEvents.isNotEmpty() }
        assertEquals(listOf(mapOf("type" to "effectsChanged")), effectEvents)
        assertEquals(listOf<Any>(), codes("type" to "recent"))
        assertEquals("effectNotFound", call(handler::reportEffect, "effectCode" to "none", "reason" to "spam")["error"])
    }

    @Test
    fun mobileNetworkRestriction() {
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertEquals("mobileNetworkRestricted", call(handler::searchEffects)["error"])
        // Allowed once by the caller, then restricted again
        assertEquals("", call(handler::searchEffects, "forceAllowMobileNetwork" to true)["error"])
        assertEquals("mobileNetworkRestricted", call(handler::fetchEffectInfo, "effectCode" to "x")["error"])
        PreferenceCache.putValue("allow", "basic", "mobileNetworkOnEffectSharing")
        assertEquals("", call(handler::searchEffects)["error"])
    }
}
