package app.api

/**
 * The api channel's listener in EffectApi.pendingRequests: sends the account state ({isLoggedIn, userInfo}) to
 * the api/account stream, and a change to the shared effects ({type: "effectsChanged"}) to the api/effects stream.
 */
class ContinuationStep(val owner: EffectChannelHandler) : (Map<String, Any>?, Boolean) -> Unit {
    override fun invoke(userInfo: Map<String, Any>?, loggedIn: Boolean) {
        owner.eventSink?.success(mapOf("isLoggedIn" to loggedIn, "userInfo" to userInfo))
    }

    fun effectsChanged() {
        owner.pendingSink?.success(mapOf("type" to "effectsChanged"))
    }
}
