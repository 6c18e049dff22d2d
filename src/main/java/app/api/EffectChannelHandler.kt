/*
 * Receives Flutter method-channel calls for effect operations, pulls typed arguments out of the
 * argument map and starts the matching EffectApi request. Each request gets an ErrorReplyHandler
 * whose kind number picks the reply code used later. The Result is answered directly only when
 * argument parsing or starting the request throws; otherwise the ErrorReplyHandler answers it
 * later through mainHandler. A true forceAllowMobileNetwork argument sets the shared
 * SettingsFlags.skipNetworkCheckOnce before the request starts.
 */
package app.api

import android.os.Handler
import android.os.Looper
import app.channel2.ChannelCallDispatcher
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import app.util.NumberParser
import app.flags.SettingsFlags

class EffectChannelHandler() {
    var pendingSink: EventChannel.EventSink? = null
    var eventSink: EventChannel.EventSink? = null
    /**
     * Main-looper handler through which ErrorReplyHandler posts every reply, so Result methods run
     * on the main thread, as Flutter requires.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val callbackHandler = ChannelCallDispatcher(this, 3)
    val statusListener = UpdateTask(this)
    val exceptionListener = EffectManager(this)
    val loginListener = ContinuationStep(this)

    /**
     * Ignores its arguments and calls EffectApi.createWebAccessToken with handler kind 9, which
     * ErrorReplyHandler's else branch maps to reply code 2.
     */
    fun fetchHome(map: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            val error = ErrorReplyHandler(this, result, 9)
            EffectApi.createWebAccessToken(error)
        } catch (e: Exception) {
            // Only a synchronous throw reaches here; the reply is still success, with the
            // exception text under "error", so the Dart side reads the map instead of receiving a
            // platform error.
            result.success(mapOf(Pair("error", e.message)))
        }
    }

    fun loginAccount(map: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            // A null map fails at map!! with a NullPointerException, and a missing email or
            // password throws a bare Exception; both land in the catch, and the bare Exception
            // gives a null "error" value.
            val email = NumberParser.asString(
                        map!!["email"]) ?: throw Exception()
            val password = NumberParser.asString(map["password"])
                ?: throw Exception()
            val handler = ErrorReplyHandler(this, result, 1)
            val arrayOfPairs =
                arrayOf(Pair("email", email), Pair("password", password))
            // The credentials go as a two-entry map to the AccountsLogin endpoint, and the
            // response flows through ApiCallback into handler kind 1.
            EffectApi.request(ApiEndpoint.AccountsLogin, mapOf(*arrayOfPairs), ApiCallback(handler, 6));
        } catch (ex: Exception) {
            result.success(mapOf(Pair("error", ex.message)))
        }
    }

    fun fetchSession(map: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            val error = ErrorReplyHandler(this, result, 2)
            // Ignores its arguments and calls EffectApi.logout; handler kind 2 maps to reply code
            // 1.
            EffectApi.logout(error)
        } catch (e: Exception) {
            result.success(mapOf(Pair("error", e.message)))
        }
    }

    /**
     * Requires effectCode and passes it to EffectApi.deleteEffect with handler kind 0, which maps
     * to reply code 8.
     */
    fun downloadEffect(call: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            val effectCodeValue = NumberParser.asString(call!!["effectCode"])
            val effectCode = effectCodeValue ?: throw Exception()
            // A value that is present but not a Boolean makes this cast throw ClassCastException,
            // which the catch turns into an error reply; a missing key counts as false.
            var forceAllowUseMobileNetwork = call["forceAllowMobileNetwork"] as Boolean?
            if (forceAllowUseMobileNetwork ?: false) SettingsFlags.skipNetworkCheckOnce = true
            val handler = ErrorReplyHandler(this, result, 0)
            EffectApi.deleteEffect(effectCode, handler)
        } catch (ex: Exception) {
            result.success(mapOf(Pair("error", ex.message)))
        }
    }

    fun fetchEffectDetail(map: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            val effectCode = NumberParser.asString(
                        map!!["effectCode"]) ?: throw Exception()
            // effectLang falls back to "en" whenever NumberParser.asString returns null.
            val effectLang = NumberParser.asString(
                        map["effectLang"]) ?: "en"
            val forceAllowUseMobileNetwork = map["forceAllowMobileNetwork"] as Boolean?
            if (forceAllowUseMobileNetwork?: false) SettingsFlags.skipNetworkCheckOnce = true
            val error = ErrorReplyHandler(this, result, 4)
            // Handler kind 4 maps to reply code 9.
            EffectApi.downloadEffect(effectCode, effectLang, error)
        } catch (ex: Exception) {
            result.success(mapOf(Pair("error", ex.message)))
        }
    }

    fun fetchEffectInfo(map: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            val code: String = NumberParser.asString(map!!["effectCode"]) ?: throw Exception()
            val h = NumberParser.asString(
                        map["effectLang"]) ?: "en"
            // allLangInfo defaults to false and goes to getEffectInfo together with the code and
            // language.
            val flag = NumberParser.asBoolean(map["allLangInfo"])?: false
            val isForceAllowMobileNetVal = map["forceAllowMobileNetwork"] as Boolean?
            val isForceAllowMobileNet: Boolean = isForceAllowMobileNetVal ?: false
            if (isForceAllowMobileNet) SettingsFlags.skipNetworkCheckOnce = true
            val handler: ErrorReplyHandler = ErrorReplyHandler(this, result, 8)
            EffectApi.getEffectInfo(code, h, flag, handler)
        } catch (e: Exception) {
            result.success(mapOf(Pair("error", e.message)))
        }
    }

    fun searchEffects(call: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            // Every argument here is optional: type falls back to "recent", language to "en", both
            // booleans to false, keyword to empty and offset to 0, so an empty map still lists
            // with these defaults; only a null map fails.
            val type = NumberParser.asString(call!!["type"]) ?: "recent"
            val effectLang: String = NumberParser.asString(call["effectLang"]) ?: "en"
            val allLang: Boolean = NumberParser.asBoolean(call["allLang"]) ?: false
            val myUploadList: Boolean = NumberParser.asBoolean(call["myUploadList"]) ?: false
            val keyword: String = NumberParser.asString(call["keyword"]) ?: ""
            val offset: Int = NumberParser.asInt(call["offset"]) ?: 0
            // The cast binds before the elvis, reading as (x as Boolean?) ?: false, so a missing
            // key counts as false.
            if (call["forceAllowMobileNetwork"] as Boolean? ?: false) {
                SettingsFlags.skipNetworkCheckOnce = true
            }
            val errorHandler: ErrorReplyHandler = ErrorReplyHandler(this, result, 7)
            EffectApi.listEffects(type, effectLang, allLang, myUploadList, keyword, offset, errorHandler)
        } catch (e: Exception) {
            result.success(mapOf(Pair("error", e.message)))
        }
    }

    fun reportEffect(call: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            // effectCode and reason are both required; if either is missing, the call ends in the
            // catch with a null error message.
            val effectCode: String = NumberParser.asString(call!!["effectCode"]) ?: throw Exception()
            val reason: String = NumberParser.asString(call["reason"]) ?: throw Exception()
            val forceAllowNetwork = call["forceAllowMobileNetwork"] as Boolean? ?: false
            if (forceAllowNetwork) SettingsFlags.skipNetworkCheckOnce = true
            val handler = ErrorReplyHandler(this, result, 6)
            EffectApi.reportEffect(effectCode, reason, handler)
        } catch (e: Exception) {
            result.success(mapOf(Pair("error", e.message)))
        }
    }

    fun uploadEffect(callData: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            // Only the outer type is checked at runtime: any map passes this cast, because generic
            // key and value types are erased, so the entries' types are not verified here.
            val metadata: MutableMap<String, Any> =
                callData!!["metadata"] as MutableMap<String, Any>? ?: throw Exception()
            val effectData: MutableMap<String, Any> =
                callData["effectData"] as MutableMap<String, Any>? ?: throw Exception()
            // effectCode is optional here and is passed on as null when absent.
            val effectCode: String? = NumberParser.asString(callData["effectCode"])
            val isForceAllowUseMobileNetwork: Boolean = callData["forceAllowMobileNetwork"] as Boolean? ?: false
            if (isForceAllowUseMobileNetwork) SettingsFlags.skipNetworkCheckOnce = true
            val errorCallback: ErrorReplyHandler = ErrorReplyHandler(this, result, 3)
            EffectApi.uploadEffect(metadata, effectData, effectCode, errorCallback)
        } catch (ex: Exception) {
            result.success(mapOf(Pair("error", ex.message)))
        }
    }

    fun fetchRelatedEffects(call: Map<String, Any>?, result: MethodChannel.Result) {
        try {
            // effectData is required and excludeEffectCode optional; both go to
            // EffectApi.verifyEffectUpload with handler kind 5, which keeps reply code 5.
            val data: Map<String, Any> =
                call!!["effectData"] as Map<String, Any>? ?: throw Exception()
            val excludeEffectCode: String? = NumberParser.asString(call["excludeEffectCode"])
            if (call["forceAllowMobileNetwork"] as Boolean? ?: false) {
                SettingsFlags.skipNetworkCheckOnce = true
            }
            val errorHandler: ErrorReplyHandler = ErrorReplyHandler(this, result, 5)
            EffectApi.verifyEffectUpload(data, excludeEffectCode, errorHandler)
        } catch (e: Exception) {
            result.success(mapOf(Pair("error", e.message)))
        }
    }
}
