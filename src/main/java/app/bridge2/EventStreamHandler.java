/*
 * Keeps the plugin's localEventSink in step with the Flutter event stream: set when a listener
 * subscribes, cleared to null on cancel so nothing is sent to a closed stream.
 */
package app.bridge2;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {
   public final FileFlutterChannel plugin;

   @Override
   public final void onListen(Object arguments, EventChannel.EventSink sink) {
      this.plugin.localEventSink = sink;
   }

   @Override
   public final void onCancel(Object arguments) {
      this.plugin.localEventSink = null;
   }

   public EventStreamHandler(FileFlutterChannel plugin) {
      this.plugin = plugin;
   }
}
