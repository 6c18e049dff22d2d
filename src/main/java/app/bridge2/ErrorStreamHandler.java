/*
 * Event-channel handler that stores each listening Flutter client's sink in the channel's
 * errorEventSink field, where it replaces any sink an earlier listener left there.
 */
package app.bridge2;

import io.flutter.plugin.common.EventChannel;

public final class ErrorStreamHandler implements EventChannel.StreamHandler {
    public final FileFlutterChannel this$0;

    public ErrorStreamHandler(FileFlutterChannel fileFlutterChannel) {
        this.this$0 = fileFlutterChannel;
    }

    // The sink is left in place when the listener cancels.
    @Override
    public final void onCancel(Object obj) {
    }

    @Override
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.this$0.errorEventSink = eventSink;
    }
}
