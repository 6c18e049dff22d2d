// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: an in-memory messenger without a codec.
package io.flutter.plugin.common;

/** Where the channels register their handlers, by channel name; the Dart side reaches them by that name. */
public interface BinaryMessenger {
    /** Registers (or with null, removes) the handler of method calls sent on the channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** Registers (or with null, removes) the handler of listen and cancel requests on the event channel. */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
