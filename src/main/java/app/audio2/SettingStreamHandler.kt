/*
 * Sets the owner's settingSink to the current listener's events sink, and back to null when the
 * stream is cancelled.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class SettingStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.settingSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.settingSink = null
    }
}
