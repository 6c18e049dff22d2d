package app.bridge2;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {
   public final PluginHost plugin;

   @Override
   public final void onListen(Object arguments, EventChannel.EventSink sink) {
      this.plugin.localEventSink = sink;
   }

   @Override
   public final void onCancel(Object arguments) {
      this.plugin.localEventSink = null;
   }

   public EventStreamHandler(PluginHost plugin) {
      this.plugin = plugin;
   }
}
