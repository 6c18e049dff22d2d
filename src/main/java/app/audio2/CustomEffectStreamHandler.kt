/*
 * Keeps the owner's customEffectSink set to the events sink of whoever listens now, and null once
 * that listener cancels.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class CustomEffectStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.customEffectSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.customEffectSink = null
    }
}
