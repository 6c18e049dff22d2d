/*
 * Ties a Flutter event channel to the plugin: listening stores the sink in plugin.eventSink and
 * cancelling sets it to null, so senders that check for null then drop their events.
 */
package app.library;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {
    public final MusicPlugin plugin;

    public EventStreamHandler(MusicPlugin musicPlugin) {
        this.plugin = musicPlugin;
    }

    @Override
    public final void onCancel(Object obj) {
        this.plugin.eventSink = null;
    }

    @Override
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.plugin.eventSink = eventSink;
    }
}
