/*
 * Keeps the account session in a process-wide object and sends every account and effect-sharing
 * call as a form-encoded POST through one OkHttp client. Each public call builds its extra
 * parameters and passes them to request. It also wraps the caller's handler in an ApiCallback
 * whose kind tells the response path which session update to apply. Effect calls first pass a
 * mobile-network gate that can reject synchronously, and account calls need both userCode and
 * token. saveSession, resetSession and saveCredentials keep several things in step: the in-memory
 * fields, the stored preferences, the expiry timer and the listeners notified through mainHandler.
 */
package app.api

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.FormBody

import android.os.Handler
import android.os.Looper

import kotlin.collections.hashMapOf

import app.dispatch2.SessionStateNotifier
import app.mediasession.ResponseAdapter
import app.network.NetworkUtils
import app.settings.PreferenceCache
import app.util.DisplayLanguageStore
import json.JsonCodec

import app.flags.SettingsFlags

import java.util.ArrayList
import java.util.Timer

object EffectApi {
    /**
     * Bound to the main looper, so session notifications and ApiCallback follow-ups posted here
     * run on the main thread.
     */
    val mainHandler: Handler
    var uuid: String? = null
    var userCode: String? = null
    /**
     * userCode and token are set together by saveSession and cleared together by resetSession.
     * request sends both whenever either one is set.
     */
    var token: String? = null
    var userInfo: Map<String, Any>? = null
    var flag: Boolean = false
    /**
     * Expiry timer created by saveSession. It is cancelled by resetSession, and by saveCredentials
     * when no user code is present.
     */
    var timer: Timer? = null
    val httpClient: OkHttpClient
    val pendingRequests: ArrayList<Any>

    init {
        mainHandler = Handler(Looper.getMainLooper())
        httpClient = OkHttpClient()
        pendingRequests = ArrayList<Any>()
    }

    fun createWebAccessToken(callback: ErrorReplyHandler) {
        try {
            // A missing userCode or token is reported through the callback with a null result and
            // the message unauthorized, and no request is sent. The catch also reports any
            // exception thrown while starting the request.
            val code = userCode ?: throw Exception("unauthorized")
            val tok = token ?: throw Exception("unauthorized")

            val params = mapOf(
                "userCode" to code,
                "token" to tok
            )

            request(ApiEndpoint.AccountsCreateWebAccessToken, extraParams = params, callback = ApiCallback(callback, 1))
        } catch (e: Exception) {
            callback.invoke(null, e.message ?: "unknown")
        }
    }

    fun logout(callback: ErrorReplyHandler) {
        try {
            val code = userCode ?: throw Exception("unauthorized")
            val tok = token ?: throw Exception("unauthorized")

            val params = mapOf(
                "userCode" to code,
                "token" to tok
            )

            request(ApiEndpoint.AccountsLogout, extraParams = params, callback = ApiCallback(callback, 7))
        } catch (e: Exception) {
            callback.invoke(null, e.message ?: "unknown")
        }
    }

    fun request(endpoint: ApiEndpoint, extraParams: Map<String, String?>, callback: Function2<Any?, Any?, Any?>) {
        // Base parameters sent with every call. extraParams are added last, so a caller's key
        // replaces any of these; createWebAccessToken and logout do this with userCode and token.
        val params: HashMap<String, String?> = hashMapOf("appOS" to "android", "appVersion" to "6.5.2")

        val currentUuid = uuid
        if (currentUuid != null) {
            params["uuid"] = currentUuid
        }

        val code = userCode
        val tok = token
        // If only one of userCode and token is set, the other is sent as an empty string, so both
        // keys are always present together.
        if (code != null || tok != null) {
            params["userCode"] = code ?: ""
            params["token"] = tok ?: ""
        }

        params["lang"] = DisplayLanguageStore.getLanguage()
        params.putAll(extraParams)

        // Form-encode every name and value
        val headers = mutableListOf<String>()
        val values = mutableListOf<String>()
        for ((key, value) in params) {
            headers.add(key)
            values.add(value as String)
        }

        val builder = Request.Builder()
        // A system property named capriccio.api.baseUrl replaces the built-in base address.
        // endpoint.path is appended directly to whichever base is used.
        builder.url(System.getProperty("capriccio.api.baseUrl", "https://api.app-backend.example/1/") + endpoint.path)
        // Pairs are added in the HashMap's iteration order, so the order of form fields is not
        // fixed.
        builder.post(headers.indices.fold(FormBody.Builder()) { form, i -> form.add(headers[i], values[i]) }.build())
        val httpRequest = builder.build()
        // enqueue returns at once; the response reaches callback later through ResponseAdapter.
        httpClient.newCall(httpRequest).enqueue(ResponseAdapter(callback))
    }

    fun resetSession(save: Boolean) {
        // Clearing userCode makes isLoggedIn false for the notification posted below, which also
        // carries a null userInfo.
        userCode = null
        token = null
        userInfo = null
        timer?.cancel()
        timer = null
        // Passing true writes empty strings for userCode and token to the stored preferences.
        // Passing false leaves the stored credentials as they were.
        if (save) saveCredentials()
        mainHandler.post(SessionStateNotifier(userInfo, isLoggedIn()))
    }

    fun deleteEffect(effectCode: String, callback: ErrorReplyHandler) {
        // A pending one-time skip bypasses the mobile network restriction
        if (SettingsFlags.skipNetworkCheckOnce) {
            // Clearing the flag limits the skip to this single call; the next gated call checks
            // the network again.
            SettingsFlags.skipNetworkCheckOnce = false
        } else {
            // A missing preference counts as disallow, and non-string values are compared by their
            // toString. Only the exact value allow lets a call go ahead on a mobile network.
            val networkSetting = PreferenceCache.getCachedValue("basic", "mobileNetworkOnEffectSharing")?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: "disallow"
            if (networkSetting != "allow" && NetworkUtils.isMobileNetwork()) {
                // The rejection is delivered synchronously with a null result, and no request is
                // sent.
                callback.invoke(null, "mobileNetworkRestricted")
                return
            }
        }
        request(ApiEndpoint.EffectsDelete, extraParams = mapOf("effectCode" to effectCode), callback = ApiCallback(callback, 2))
    }

    fun downloadEffect(effectCode: String, effectLang: String, callback: ErrorReplyHandler) {
        if (SettingsFlags.skipNetworkCheckOnce) {
            SettingsFlags.skipNetworkCheckOnce = false
        } else {
            val networkSetting = PreferenceCache.getCachedValue("basic", "mobileNetworkOnEffectSharing")?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: "disallow"
            if (networkSetting != "allow" && NetworkUtils.isMobileNetwork()) {
                callback.invoke(null, "mobileNetworkRestricted")
                return
            }
        }
        request(ApiEndpoint.EffectsDownload, extraParams = mapOf(
            "effectCode" to effectCode,
            "effectLang" to effectLang
        ), callback = ApiCallback(callback, 8))
    }

    fun getEffectInfo(effectCode: String, effectLang: String, allLangInfo: Boolean, callback: ErrorReplyHandler) {
        if (SettingsFlags.skipNetworkCheckOnce) {
            SettingsFlags.skipNetworkCheckOnce = false
        } else {
            val networkSetting = PreferenceCache.getCachedValue("basic", "mobileNetworkOnEffectSharing")?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: "disallow"
            if (networkSetting != "allow" && NetworkUtils.isMobileNetwork()) {
                callback.invoke(null, "mobileNetworkRestricted")
                return
            }
        }
        request(ApiEndpoint.EffectsInfo, extraParams = mapOf(
            "effectCode" to effectCode,
            "effectLang" to effectLang,
            "allLangInfo" to allLangInfo.toString()
        ), callback = ApiCallback(callback, 3))
    }

    fun listEffects(category: String, effectLang: String, allLang: Boolean, uploaderOnly: Boolean, keyword: String, skip: Int, callback: ErrorReplyHandler) {
        if (SettingsFlags.skipNetworkCheckOnce) {
            SettingsFlags.skipNetworkCheckOnce = false
        } else {
            val networkSetting = PreferenceCache.getCachedValue("basic", "mobileNetworkOnEffectSharing")?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: "disallow"
            if (networkSetting != "allow" && NetworkUtils.isMobileNetwork()) {
                callback.invoke(null, "mobileNetworkRestricted")
                return
            }
        }

        // Any category other than featured, including an empty one, selects the recent listing.
        val endpoint = if (category == "featured") ApiEndpoint.EffectsListFeatured else ApiEndpoint.EffectsListRecent

        val params = mutableMapOf(
            "effectLang" to effectLang,
            "allLang" to allLang.toString(),
            "keyword" to keyword,
            "skip" to skip.toString(),
            "limit" to "50"
        )

        // An uploader-only listing raises the page size from 50 to 1000 and filters by the
        // logged-in user. With no userCode, the larger limit is still sent but without the
        // uploader filter.
        if (uploaderOnly) {
            params["limit"] = "1000"
            userCode?.let { params["uploaderUserCode"] = it }
        }

        request(endpoint, extraParams = params, callback = ApiCallback(callback, 9))
    }

    fun reportEffect(effectCode: String, reason: String, callback: ErrorReplyHandler) {
        if (SettingsFlags.skipNetworkCheckOnce) {
            SettingsFlags.skipNetworkCheckOnce = false
        } else {
            val networkSetting = PreferenceCache.getCachedValue("basic", "mobileNetworkOnEffectSharing")?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: "disallow"
            if (networkSetting != "allow" && NetworkUtils.isMobileNetwork()) {
                callback.invoke(null, "mobileNetworkRestricted")
                return
            }
        }
        request(ApiEndpoint.EffectsReport, extraParams = mapOf(
            "effectCode" to effectCode,
            "reason" to reason
        ), callback = ApiCallback(callback, 11))
    }

    fun uploadEffect(metadata: Map<String, Any>, effectData: Map<String, Any>, effectCode: String?, callback: ErrorReplyHandler) {
        if (SettingsFlags.skipNetworkCheckOnce) {
            SettingsFlags.skipNetworkCheckOnce = false
        } else {
            val networkSetting = PreferenceCache.getCachedValue("basic", "mobileNetworkOnEffectSharing")?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: "disallow"
            if (networkSetting != "allow" && NetworkUtils.isMobileNetwork()) {
                callback.invoke(null, "mobileNetworkRestricted")
                return
            }
        }

        val params = HashMap<String, String?>()
        // Both maps are serialized with JsonCodec into single form fields. effectCode is added
        // only when non-null, so a new upload sends no effectCode field.
        params["metadata"] = JsonCodec.toJson(metadata, true)
        params["effectData"] = JsonCodec.toJson(effectData, true)
        if (effectCode != null) params["effectCode"] = effectCode

        request(ApiEndpoint.EffectsUpload, extraParams = params, callback = ApiCallback(callback, 5))
    }

    fun verifyEffectUpload(effectData: Map<String, Any>, excludeEffectCode: String?, callback: ErrorReplyHandler) {
        if (SettingsFlags.skipNetworkCheckOnce) {
            SettingsFlags.skipNetworkCheckOnce = false
        } else {
            val networkSetting = PreferenceCache.getCachedValue("basic", "mobileNetworkOnEffectSharing")?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: "disallow"
            if (networkSetting != "allow" && NetworkUtils.isMobileNetwork()) {
                callback.invoke(null, "mobileNetworkRestricted")
                return
            }
        }

        val params = HashMap<String, String?>()
        params["effectData"] = JsonCodec.toJson(effectData, true)
        // excludeEffectCode is optional and left out of the form when null.
        if (excludeEffectCode != null) params["excludeEffectCode"] = excludeEffectCode

        request(ApiEndpoint.EffectsUploadVerify, extraParams = params, callback = ApiCallback(callback, 10))
    }

    fun saveSession(sessionData: Map<String, Any?>) {
        try {
            // Both userCode and token must be present. If either is missing, the throw lands in
            // the catch, which clears the session without persisting it; saveCredentials below
            // then stores empty values.
            val loggedInUser = sessionData["userCode"]?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: throw Exception()
            val tok = sessionData["token"]?.let {
                try {
                    if (it is String) it else it.toString()
                } catch (e: Exception) {
                    null
                }
            } ?: throw Exception()

            // A userInfo key replaces the stored info even when its value is null. Without the
            // key, the info is kept for the same user and dropped when the user changes. For
            // example, saving the same userCode again with only a new token keeps the earlier
            // userInfo.
            if (sessionData.containsKey("userInfo")) {
                userInfo = sessionData["userInfo"] as Map<String, Any>?
            } else if (userCode != loggedInUser) {
                userInfo = null
            }

            userCode = loggedInUser
            token = tok
            // The session expires after 24 hours
            timer = Timer()
            // The expiry task runs once, on the Timer's own background thread, after 86400000
            // milliseconds.
            timer?.schedule(SessionExpiryTask(0), 86400000L)
        } catch (e: Exception) {
            resetSession(false)
        }
        // These run on both the success path and the failure path, so stored preferences and
        // listeners always reflect the state left above.
        saveCredentials()
        mainHandler.post(SessionStateNotifier(userInfo, isLoggedIn()))
    }

    fun isLoggedIn(): Boolean {
        // Only the user code decides login state: a non-empty userCode counts as logged in even
        // when token is null.
        return userCode != null && userCode?.isNotEmpty() == true
    }

    fun saveCredentials() {
        // Null fields are stored as empty strings, so a cleared session overwrites earlier stored
        // credentials rather than leaving them in place.
        PreferenceCache.putValue(userCode ?: "", "account", "userCode")
        PreferenceCache.putValue(token ?: "", "account", "token")
        // An empty or missing user code also stops the expiry timer.
        if (userCode == null || userCode?.isEmpty() == true) {
            timer?.cancel()
            timer = null
        }
    }
}
