/*
 * Runnable that answers a Flutter method channel result with the backing array of a ByteBuffer
 * once posted to a handler; every kind branch sends the same success reply.
 */
package app.library;

import io.flutter.plugin.common.MethodChannel;

import java.nio.ByteBuffer;

public final class BufferReplyTask implements Runnable {
   public final int kind;
   public final MethodChannel.Result result;
   public final ByteBuffer buffer;

   public BufferReplyTask(MethodChannel.Result result, ByteBuffer buffer, int kind) {
     this.kind = kind;
      this.result = result;
      this.buffer = buffer;
   }

   @Override
   public final void run() {
      switch (kind) {
        case 0:
          // array() returns the whole backing array regardless of position and limit, and it
          // throws if the buffer is read-only or not array-backed.
          byte[] data = buffer.array();
          result.success(data);
          break;
        case 1:
          data = buffer.array();
          result.success(data);
          break;
         default:
          data = buffer.array();
          result.success(data);
      }
   }
}
