/*
 * Runnable that answers a Flutter method channel result with a list of serialized maps once posted
 * to a handler. Each of the ten numbered kinds and the default sends the same success reply.
 */
package app.library;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

public final class ListReplyTask implements Runnable {
  public final int kind;
  public final MethodChannel.Result result;
  public final List items;

  /**
   * The shown callers pass kind 0 for sorted albums, 1 for songs and 2 for albums by artist key;
   * kind never changes the reply.
   */
  public ListReplyTask(MethodChannel.Result result, ArrayList items, int kind) {
    this.kind = kind;
    this.result = result;
    this.items = items;
  }

  @Override
  public final void run() {
    switch (kind) {
      case 0:
        result.success(items);
        break;
      case 1:
        result.success(items);
        break;
      case 2:
        result.success(items);
        break;
      case 3:
        result.success(items);
        break;
      case 4:
        result.success(items);
        break;
      case 5:
        result.success(items);
        break;
      case 6:
        result.success(items);
        break;
      case 7:
        result.success(items);
        break;
      case 8:
        result.success(items);
        break;
      case 9:
        result.success(items);
        break;
      default:
        result.success(items);
    }
  }
}
