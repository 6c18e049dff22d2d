/*
 * Turns a two-argument (result, error) response into handling chosen by kind. Each branch casts
 * the result to the shape its request expects, may update the shared session in EffectApi, and
 * passes result and error on to the wrapped callback. Kinds that change the session update
 * EffectApi before forwarding, so the wrapped callback already sees the new login state. Kinds 2
 * and 11 forward first and only then post a follow-up runnable to the main handler.
 */
package app.api

import app.bridge2.ExplorerUtils
import app.callbacks.StringCallback
import app.tasks.PostRunnable

/**
 * kind selects the branch in invoke. callback is loosely typed and cast in each branch: to a
 * two-argument function for kinds 0 to 13, and to a StringCallback for any other kind.
 */
class ApiCallback(val callback: Function<*>?, val kind: Int) : Function2<Any?, Any?, Unit> {

    /**
     * Leaves callback null. Kinds that invoke it with a safe call then run only their side
     * effects. Kinds 12, 13 and any other kind cast it without a null check, so they need a
     * callback.
     */
    constructor(kind: Int) : this(null, kind)

    override fun invoke(p1: Any?, p2: Any?) {
        val r: Any? = p1
        val error: Any? = p2

        // Every branch casts the error argument to a non-null String, so each response this
        // adapter receives must carry an error string.
        when (kind) {
                0 -> {

                    val map = r as Map<String, Any>?
                    val errorMsg = error as String

                    // A null result clears the session without persisting credentials. A non-null
                    // result is stored through saveSession, which persists the credentials and
                    // notifies listeners itself.
                    if (map == null) {
                        EffectApi.resetSession(false)
                    } else {
                        EffectApi.saveSession(map)
                    }

                    val callbackPair = callback as Function2<Any?, Any?, Any?>?
                    callbackPair?.invoke(map, errorMsg)
                }
                1 -> {

                    val token = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb = callback as Function2<Any?, Any?, Any?>?
                    cb?.invoke(token, errorMsg)
                }
                2 -> {

                    val data = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb2 = callback as Function2<Any?, Any?, Any?>?
                    cb2?.invoke(data, errorMsg)

                    // Only a non-null result triggers the runnable, and it is posted after the
                    // callback has returned.
                    if (data != null) {
                        EffectApi.mainHandler.post(PostRunnable(25))
                    }
                }
                3 -> {

                    val effectInfo = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb3 = callback as Function2<Any?, Any?, Any?>?
                    cb3?.invoke(effectInfo, errorMsg)
                }
                4 -> {

                    val sessionMap = r as Map<String, Any>?
                    val errorMsg = error as String

                    // Kinds 4 and 6 store a returned session but do nothing on a null result, so
                    // an existing login survives a failed call.
                    if (sessionMap != null) {
                        EffectApi.saveSession(sessionMap)
                    }

                    val cb4 = callback as Function2<Any?, Any?, Any?>?
                    cb4?.invoke(sessionMap, errorMsg)
                }
                5 -> {

                    val uploadResult = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb5 = callback as Function2<Any?, Any?, Any?>?
                    cb5?.invoke(uploadResult, errorMsg)
                }
                6 -> {

                    val loginData = r as Map<String, Any>?
                    val errorMsg = error as String

                    if (loginData != null) {
                        EffectApi.saveSession(loginData)
                    }

                    val cb6 = callback as Function2<Any?, Any?, Any?>?
                    cb6?.invoke(loginData, errorMsg)
                }
                7 -> {

                    val logoutResult = r as Map<String, Any>?
                    val errorMsg = error as String

                    // Logout clears the session and persists the empty state whether the server
                    // returned a result or an error.
                    EffectApi.resetSession(true)

                    val cb7 = callback as Function2<Any?, Any?, Any?>?
                    cb7?.invoke(logoutResult, errorMsg)
                }
                8 -> {

                    val downloadResult = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb8 = callback as Function2<Any?, Any?, Any?>?
                    cb8?.invoke(downloadResult, errorMsg)
                }
                9 -> {

                    val listResult = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb9 = callback as Function2<Any?, Any?, Any?>?
                    cb9?.invoke(listResult, errorMsg)
                }
                10 -> {

                    val verifyResult = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb10 = callback as Function2<Any?, Any?, Any?>?
                    cb10?.invoke(verifyResult, errorMsg)
                }
                11 -> {

                    val reportResult = r as Map<String, Any>?
                    val errorMsg = error as String

                    val cb11 = callback as Function2<Any?, Any?, Any?>?
                    cb11?.invoke(reportResult, errorMsg)

                    if (reportResult != null) {
                        EffectApi.mainHandler.post(PostRunnable(25))
                    }
                }
                12 -> {

                    val downloadData = r as Map<String, Any>?
                    val errorMsg = error as String

                    // This callback is cast without a null check, so this kind needs one. A
                    // non-null map is converted by ExplorerUtils.createSource before it is passed
                    // on.
                    val cb12 = callback as Function2<Any?, Any?, Any?>

                    if (downloadData == null) {
                        cb12.invoke(null, errorMsg)
                    } else {
                        cb12.invoke(ExplorerUtils.createSource(downloadData), errorMsg)
                    }
                }
                13 -> {

                    // This kind expects a list result rather than a map, cast as non-null.
                    val effectsList = r as List<Any?>
                    val errorMsg = error as String

                    val cb13 = callback as Function2<Any?, Any?, Any?>
                    cb13.invoke(effectsList, errorMsg)
                }
                else -> {

                    // The list result is cast but not forwarded; only the error string reaches the
                    // StringCallback.
                    val _data = r as List<Any?>
                    val errorMsg = error as String

                    val cb14 = callback as StringCallback
                    cb14.invoke(errorMsg)
                }
        }
    }
}
