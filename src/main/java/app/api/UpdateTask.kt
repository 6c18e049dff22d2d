package app.api

import io.flutter.plugin.common.EventChannel

/** The stream handler of me.tortalor.capriccio/api/account: tells a new listener the account state at once. */
class UpdateTask(val owner: EffectChannelHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.eventSink = events
        owner.loginListener.invoke(EffectApi.userInfo, EffectApi.isLoggedIn())
    }

    override fun onCancel(arguments: Any?) {
        owner.eventSink = null
    }
}
