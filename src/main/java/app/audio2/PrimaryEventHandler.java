/*
 * Event-channel stream handler that keeps the host's sleepTimerSink in step with the listener.
 * onListen stores the sink and onCancel sets it to null, so the field is null whenever no listener
 * is attached.
 */
package app.audio2;

import io.flutter.plugin.common.EventChannel;

public final class PrimaryEventHandler implements EventChannel.StreamHandler {
    public final MethodCallHandler host;

    public PrimaryEventHandler(MethodCallHandler methodCallHandler) {
        this.host = methodCallHandler;
    }

    @Override
    public final void onCancel(Object obj) {
        this.host.sleepTimerSink = null;
    }

    @Override
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.host.sleepTimerSink = eventSink;
    }
}
