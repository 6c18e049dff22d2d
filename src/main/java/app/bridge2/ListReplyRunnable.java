/*
 * Runnable that answers a Flutter method call with a two-entry map holding the given list under
 * "list" and the given text under "error".
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import collect.MapUtils;
import kotlin.Pair;

public final class ListReplyRunnable implements Runnable {

    public final int kind;
    public final MethodChannel.Result result;
    public final List list;
    public final String error;

    @Override
    public final void run() {
        MethodChannel.Result result = this.result;
        String error = this.error;
        List list = this.list;
        // Both branches send the same map, so kind does not change the reply, and success is used
        // even when error is set.
        switch (kind) {
            case 0:
                result.success(MapUtils.mapOf(new Pair("list", list), new Pair("error", error)));
                return;
            default:
                result.success(MapUtils.mapOf(new Pair("list", list), new Pair("error", error)));
                return;
        }
    }

    public ListReplyRunnable(MethodChannel.Result result, List list, String error, int kind) {
        super();
        this.kind = kind;
        this.result = result;
        this.list = list;
        this.error = error;
    }
}
