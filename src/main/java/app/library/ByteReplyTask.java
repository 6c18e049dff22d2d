/*
 * Runnable that answers a Flutter method channel result with a byte array; every kind, including
 * the default, sends the same success reply.
 */
package app.library;

import io.flutter.plugin.common.MethodChannel;

public final class ByteReplyTask implements Runnable {
   public final int kind;
   public final MethodChannel.Result result;
   public final byte[] bytes;

   public ByteReplyTask(MethodChannel.Result result, byte[] bytes, int kind) {
     this.kind = kind;
      this.result = result;
      this.bytes = bytes;
   }

   @Override
   public final void run() {
      switch (kind) {
        case 0:
          // bytes may be null, as LoadArtworkJob and LoadImageJob pass when no artwork record
          // exists, which gives a null success reply.
          result.success(bytes);
          break;
        case 1:
           result.success(bytes);
           break;
        case 2:
          result.success(bytes);
          break;
         case 3:
            result.success(bytes);
            break;
        default:
          result.success(bytes);
      }
   }
}
