/*
 * Drives the api channel through DartSide against an EffectSharingServer that knows two accounts,
 * and watches the api/account and api/effects event streams. start() points the app at the server
 * through a system property before DartSide is built, then reports a Wi-Fi network. stop() resets
 * the session and EffectApi.flag and closes the server after every test. The tests cover password
 * and token login, session renewal, uploads, search, deletion, duplicate checks, reports and the
 * mobile-network restriction.
 */
package app.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.customeffect.CustomEffectStore
import app.settings.PreferenceCache
import appbackend.EffectSharingServer
import java.io.File
import json.JsonCodec
import me.tortalor.capriccio.DartSide
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

// The api channel and its events as the Dart side uses them, against the replacement server on localhost.
@RunWith(RobolectricTestRunner::class)
class ApiChannelTest {
    /**
     * These are the two accounts the server accepts; every test logs in with one of them.
     */
    private val server = EffectSharingServer(mapOf("ann@example.com" to "secret", "bob@example.com" to "pass")).start(0)
    private lateinit var d: DartSide
    private lateinit var accountEvents: DartSide.Events
    private lateinit var effectEvents: DartSide.Events

    private fun start() {
        // Set before DartSide is constructed, so anything that reads the base URL during start-up
        // sees the local server.
        System.setProperty("capriccio.api.baseUrl", server.baseUrl())
        d = DartSide()
        accountEvents = d.listen("api/account")
        effectEvents = d.listen("api/effects")
        // Every test starts on Wi-Fi; mobileNetworkRestriction switches to cellular afterwards.
        network(NetworkCapabilities.TRANSPORT_WIFI)
    }

    // The app's account and API state outlive the test
    @After
    fun stop() {
        EffectApi.resetSession(false)
        EffectApi.flag = false
        server.close()
    }

    /**
     * Makes the active network report the given transport type through Robolectric's shadow
     * ConnectivityManager.
     */
    private fun network(transport: Int) {
        val manager = d.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Sends one api-channel call with the pairs as its argument map. Every reply the tests read is
     * a map whose "error" is empty on success.
     */
    private fun call(method: String, vararg args: Pair<String, Any>) = d.call("api", method, mapOf(*args)) as Map<*, *>

    /**
     * The second account gets its own password; any other email gets the first account's password.
     */
    private fun login(email: String = "ann@example.com") = call("loginAccount", "email" to email, "password" to if (email == "bob@example.com") "pass" else "secret")

    private fun upload(name: String, data: Map<String, Any> = mapOf("gain" to 3)) =
        call("uploadEffect", "metadata" to mapOf("name" to name, "lang" to "en"), "effectData" to data)["effectCode"] as String

    /**
     * Returns the effect codes of a search, in the order the reply lists them.
     */
    private fun codes(vararg args: Pair<String, Any>) = (call("searchEffects", *args)["effects"] as List<*>).map { (it as Map<*, *>)["effectCode"] }

    /**
     * Returns one isLoggedIn value per account event, so the sequence of logged-in states can be
     * compared.
     */
    private fun loggedIn() = accountEvents.events.map { (it as Map<*, *>)["isLoggedIn"] }

    @Test
    fun logInWithPasswordThenLogOut() {
        start()
        // A wrong password replies wrongEmailOrPassword and leaves the app logged out.
        assertEquals("wrongEmailOrPassword", call("loginAccount", "email" to "ann@example.com", "password" to "nope")["error"])
        assertFalse(EffectApi.isLoggedIn())

        val reply = login()
        assertEquals("", reply["error"])
        // The token returned by the login is also kept in the cached account preferences.
        assertEquals(reply["token"], PreferenceCache.getCachedValue("account", "token"))
        assertEquals("ann", ((accountEvents.events.last() as Map<*, *>)["userInfo"] as Map<*, *>)["name"])

        // fetchSession is expected to clear the cached token. The account events then read false
        // (the failed login), true, false.
        assertEquals("", call("fetchSession")["error"])
        assertEquals("", PreferenceCache.getCachedValue("account", "token"))
        assertEquals(listOf(false, true, false), loggedIn())
    }

    // Another user's session without user info drops the info of the one before
    @Test
    fun anotherUsersSessionDropsTheUserInfo() {
        start()
        login()
        EffectApi.saveSession(mapOf("userCode" to "someone-else", "token" to "t"))
        assertNull(EffectApi.userInfo)
    }

    // The saved account logs in with its token at start, which renews it; so does the 24-hour timer
    @Test
    fun tokenLoginAtStartAndSessionRenewal() {
        // Logs in directly over HTTP to get a session exactly as the server returns it. The test
        // then writes that JSON into the account settings file, so the app starts with a saved
        // account.
        val form = FormBody.Builder().add("email", "ann@example.com").add("password", "secret").build()
        val session = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "accounts/login").post(form).build()).execute().body!!.string()
        val saved = JsonCodec.decode(session) as Map<*, *>
        File(RuntimeEnvironment.getApplication().filesDir, "Capriccio/settings_v4_account.json").writeText(session)
        start()
        // The token login at start must leave a token different from the saved one, and that new
        // token is the cached one.
        d.await { loggedIn().contains(true) }
        assertNotEquals(saved["token"], EffectApi.token)
        assertEquals(EffectApi.token, PreferenceCache.getCachedValue("account", "token"))

        val renewed = EffectApi.token
        // Runs the expiry task directly instead of waiting for its timer. The token must change
        // again and the user must stay logged in.
        SessionExpiryTask(0).run()
        d.await { EffectApi.token != renewed }
        assertTrue(EffectApi.isLoggedIn())

        // A token the server no longer knows logs out
        EffectApi.request(ApiEndpoint.AccountsLogin, mapOf("type" to "token", "userCode" to saved["userCode"] as String, "token" to saved["token"] as String), ApiCallback(0))
        d.await { !EffectApi.isLoggedIn() }
    }

    @Test
    fun webAccessTokenNeedsLogin() {
        start()
        // fetchHome replies unauthorized before login; after login it returns a non-empty
        // webAccessToken.
        assertEquals("unauthorized", call("fetchHome")["error"])
        login()
        val reply = call("fetchHome")
        assertEquals("", reply["error"])
        assertTrue((reply["webAccessToken"] as String).isNotEmpty())
    }

    @Test
    fun uploadBrowseDownloadAndDelete() {
        start()
        // An upload without a logged-in account is refused.
        assertEquals("unauthorized", call("uploadEffect", "metadata" to mapOf("name" to "x"), "effectData" to mapOf("gain" to 1))["error"])
        login()
        // The first account uploads two effects and the second account uploads one, so "recent"
        // lists them newest first: loud, bass, hall.
        val hall = upload("Concert hall", mapOf("effectArray" to listOf(mapOf("type" to "reverb", "mix" to 0.5))))
        val bass = upload("Bass boost")
        login("bob@example.com")
        val loud = upload("Loudness")

        // Worked cases: "BASS" finds "Bass boost" regardless of case, offset 1 skips the newest
        // effect, myUploadList keeps only the second account's upload, and language "ja" matches
        // nothing.
        assertEquals(listOf(loud, bass, hall), codes("type" to "recent"))
        assertEquals(listOf(bass), codes("type" to "recent", "keyword" to "BASS"))
        assertEquals(listOf(bass, hall), codes("type" to "recent", "offset" to 1))
        assertEquals(listOf(loud), codes("type" to "recent", "myUploadList" to true))
        assertEquals(listOf<Any>(), codes("type" to "recent", "effectLang" to "ja"))

        val info = call("fetchEffectInfo", "effectCode" to hall)["effect"] as Map<*, *>
        assertEquals("Concert hall", info["name"])
        assertEquals("ann", info["author"])
        // A download goes into the custom effects through the audio channel
        val download = call("fetchEffectDetail", "effectCode" to hall)
        // Merges the effect's info map and data map into one serverEffectInfo map. The custom
        // effect store must then hold exactly this one effect, carrying its name, author and both
        // server codes.
        d.call("audio", "serverEffect", mapOf("serverEffectInfo" to download["effect"] as Map<*, *> + download["effectData"] as Map<*, *>))
        val effect = CustomEffectStore.getAll().single()
        assertEquals(listOf("Concert hall", "ann", hall, info["uploaderUserCode"]), listOf(effect.name, effect.author, effect.serverEffectCode, effect.serverUserCode))
        // After the download, "featured" lists the downloaded effect first, followed by the other
        // two.
        assertEquals(listOf(hall, loud, bass), codes("type" to "featured"))

        // Only one's own upload can be deleted
        assertEquals("forbidden", call("downloadEffect", "effectCode" to hall)["error"])
        // downloadEffect succeeds only on the logged-in account's own upload; here it removes
        // "loud" from the recent list.
        assertEquals("", call("downloadEffect", "effectCode" to loud)["error"])
        assertEquals(listOf(bass, hall), codes("type" to "recent"))
        // That single successful removal produces exactly one effectsChanged event.
        assertEquals(listOf(mapOf("type" to "effectsChanged")), effectEvents.events)
    }

    @Test
    fun preUploadCheckFindsDuplicate() {
        start()
        login()
        val code = upload("Bass boost", mapOf("gain" to 3))
        // fetchRelatedEffects finds the upload with identical effect data. Excluding that upload's
        // own code, or changing gain from 3 to 4, gives no duplicates.
        val same = call("fetchRelatedEffects", "effectData" to mapOf("gain" to 3))["duplicates"] as List<*>
        assertEquals(listOf(code), same.map { (it as Map<*, *>)["effectCode"] })
        assertEquals(listOf<Any>(), call("fetchRelatedEffects", "effectData" to mapOf("gain" to 3), "excludeEffectCode" to code)["duplicates"])
        assertEquals(listOf<Any>(), call("fetchRelatedEffects", "effectData" to mapOf("gain" to 4))["duplicates"])
    }

    @Test
    fun reportedEffectLeavesReportersList() {
        start()
        login()
        val code = upload("Bass boost")
        login("bob@example.com")
        assertEquals("", call("reportEffect", "effectCode" to code, "reason" to "spam")["error"])
        // The event can arrive after the reply, so the test waits for it before comparing the
        // event list.
        d.await { effectEvents.events.isNotEmpty() }
        assertEquals(listOf(mapOf("type" to "effectsChanged")), effectEvents.events)
        // The reported effect no longer appears in the reporting account's recent list; an unknown
        // code replies effectNotFound.
        assertEquals(listOf<Any>(), codes("type" to "recent"))
        assertEquals("effectNotFound", call("reportEffect", "effectCode" to "none", "reason" to "spam")["error"])
    }

    @Test
    fun mobileNetworkRestriction() {
        start()
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        // On cellular, a call is refused with mobileNetworkRestricted unless
        // forceAllowMobileNetwork is passed for that one call. Setting the basic preference
        // mobileNetworkOnEffectSharing to "allow" lifts the restriction.
        assertEquals("mobileNetworkRestricted", call("searchEffects")["error"])
        // Allowed once by the caller, then restricted again
        assertEquals("", call("searchEffects", "forceAllowMobileNetwork" to true)["error"])
        assertEquals("mobileNetworkRestricted", call("fetchEffectInfo", "effectCode" to "x")["error"])
        PreferenceCache.putValue("allow", "basic", "mobileNetworkOnEffectSharing")
        assertEquals("", call("searchEffects")["error"])
    }
}
