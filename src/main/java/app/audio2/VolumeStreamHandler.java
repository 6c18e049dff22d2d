/*
 * Connects the Flutter volume event channel to MethodCallHandler. onListen stores the subscriber's
 * sink in volumeSink and onCancel resets it to null, so senders find null after cancellation.
 */
package app.audio2;

import io.flutter.plugin.common.EventChannel;

public final class VolumeStreamHandler implements EventChannel.StreamHandler {
    public final MethodCallHandler owner;

    public VolumeStreamHandler(MethodCallHandler channelHost) {
        this.owner = channelHost;
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public final void onCancel(Object obj) {
        this.owner.volumeSink = null;
    }

    @Override // io.flutter.plugin.common.EventChannel.StreamHandler
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.owner.volumeSink = eventSink;
    }
}
