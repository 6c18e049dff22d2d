/*
 * Keeps the owner's pendingSink set only while Dart listens to the effects stream.
 */
package app.api

import io.flutter.plugin.common.EventChannel

/** The stream handler of me.tortalor.capriccio/api/effects. */
class EffectManager(val owner: EffectChannelHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.pendingSink = events
    }

    override fun onCancel(arguments: Any?) {
        // With the sink null, ContinuationStep.effectsChanged sends nothing, since it calls
        // through pendingSink?.
        owner.pendingSink = null
    }
}
