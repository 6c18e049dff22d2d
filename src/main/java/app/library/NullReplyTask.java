/*
 * Runnable that answers a Flutter method channel result with an empty outcome chosen by kind once
 * posted to a handler. Kind 4 reports notImplemented, kinds 21 to 23 reply with a new empty
 * HashMap, and every other kind, including the default, replies with success(null).
 */
package app.library;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class NullReplyTask implements Runnable {
   public final int kind;
   public final MethodChannel.Result result;

   /**
    * LoadImageJob posts kind 0 and LoadArtworkJob posts kind 1 on failure; both reply with null.
    */
   public NullReplyTask(int kind, MethodChannel.Result result) {
       this.kind = kind;
       this.result = result;
   }

   @Override
   public final void run() {
     Object reply = null;
     switch (kind) {
       case 0:
         result.success(reply);
         break;
       case 1:
         result.success(reply);
         break;
       case 2:
         result.success(reply);
         break;
        case 3:
          result.success(reply);
          break;
        case 4:
          // The only branch that does not call success, so the caller sees a not-implemented
          // outcome instead of a value.
          result.notImplemented();
          break;
       case 5:
         result.success(reply);
         break;
       case 6:
         result.success(reply);
         break;
      case 7:
        result.success(reply);
        break;
       case 8:
         result.success(reply);
         break;
      case 9:
        result.success(reply);
        break;
       case 10:
         result.success(reply);
         break;
       case 11:
         result.success(reply);
         break;
      case 12:
        result.success(reply);
        break;
       case 13:
         result.success(reply);
         break;
      case 14:
        result.success(reply);
        break;
       case 15:
         result.success(reply);
         break;
      case 16:
        result.success(reply);
        break;
       case 17:
         result.success(reply);
         break;
       case 18:
         result.success(reply);
         break;
      case 19:
        result.success(reply);
        break;
       case 20:
         result.success(reply);
         break;
      case 21:
        // Kinds 21, 22 and 23 each send a fresh empty map, so the receiver gets an empty map
        // rather than null.
        result.success(new HashMap());
        break;
       case 22:
         result.success(new HashMap());
         break;
      case 23:
        result.success(new HashMap());
        break;
       case 24:
         result.success(reply);
         break;
       case 25:
         result.success(reply);
         break;
       case 26:
         result.success(reply);
         break;
      case 27:
        result.success(reply);
        break;
       case 28:
         result.success(reply);
         break;
       default:
         result.success(reply);
       }
   }
}
