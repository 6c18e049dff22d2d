package app.dispatch2

import app.api.EffectApi

/** Tells EffectApi's listeners (EffectApi.pendingRequests) the account state: its user info and whether one is logged in. */
class SessionStateNotifier(val userInfo: Map<String, Any>?, val loggedIn: Boolean) : Runnable {
    override fun run() {
        for (listener in EffectApi.pendingRequests) {
            @Suppress("UNCHECKED_CAST")
            (listener as (Map<String, Any>?, Boolean) -> Unit).invoke(userInfo, loggedIn)
        }
    }
}
