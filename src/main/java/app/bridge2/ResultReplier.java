/*
 * Runnable that completes a Flutter method call with a prepared list when run, so background
 * coroutines can post the reply to a Handler. Every kind value ends in success with the same list.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public final class ResultReplier implements Runnable {
    public final int kind;
    public final MethodChannel.Result $result;
    public final ArrayList $list;

    public ResultReplier(MethodChannel.Result result, ArrayList arrayList, int kind) {
        this.kind = kind;
        this.$result = result;
        this.$list = arrayList;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.$result.success(this.$list);
                return;
            default:
                this.$result.success(this.$list);
                return;
        }
    }
}
