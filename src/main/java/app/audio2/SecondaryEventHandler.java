/*
 * Event-channel stream handler that keeps the host's settingSink in step with the listener.
 * onListen stores the sink and onCancel sets it to null, so the field is null whenever no listener
 * is attached.
 */
package app.audio2;

import io.flutter.plugin.common.EventChannel;

public final class SecondaryEventHandler implements EventChannel.StreamHandler {
    public final MethodCallHandler host;

    public SecondaryEventHandler(MethodCallHandler methodCallHandler) {
        this.host = methodCallHandler;
    }

    @Override
    public final void onCancel(Object obj) {
        this.host.settingSink = null;
    }

    @Override
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.host.settingSink = eventSink;
    }
}
