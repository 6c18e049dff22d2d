/*
 * Sends the stored boolean as the successful reply to a Flutter method call when run; kind is kept
 * but never read by run.
 */
package app.reply;

import io.flutter.plugin.common.MethodChannel;

// Replies to a Flutter call with a boolean.
public final class BooleanReplyTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final boolean value;

    public BooleanReplyTask(int kind, MethodChannel.Result result, boolean value) {
        this.kind = kind;
        this.result = result;
        this.value = value;
    }

    @Override
    public final void run() {
        result.success(value);
    }
}
