/*
 * Puts the subscribing listener's events sink into the owner's sleepTimerSink, and resets that
 * field to null on its cancel.
 */
package app.audio2

import io.flutter.plugin.common.EventChannel

class SleepTimerStreamHandler(val owner: MethodCallHandler) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        owner.sleepTimerSink = events
    }

    override fun onCancel(arguments: Any?) {
        owner.sleepTimerSink = null
    }
}
