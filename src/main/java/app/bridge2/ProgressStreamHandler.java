/*
 * Event-channel handler that puts the Flutter listener's sink into the channel's progressEventSink
 * field on listen and resets that field to null on cancel, so the field tracks the current
 * listener.
 */
package app.bridge2;

import io.flutter.plugin.common.EventChannel;

public final class ProgressStreamHandler implements EventChannel.StreamHandler {
    public final FileFlutterChannel this$0;

    public ProgressStreamHandler(FileFlutterChannel fileFlutterChannel) {
        this.this$0 = fileFlutterChannel;
    }

    @Override
    public final void onCancel(Object obj) {
        this.this$0.progressEventSink = null;
    }

    @Override
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.this$0.progressEventSink = eventSink;
    }
}
