/*
 * Runnable that completes a method-channel call with success and a boxed Integer, which may be
 * null. Each of the three kind branches sends the same stored value, so kind only tells the
 * posting sites apart.
 */
package app.audio2;

import io.flutter.plugin.common.MethodChannel;

public final class ResultReplyTask implements Runnable {
    public final int kind;
    public final Integer value;
    public final MethodChannel.Result result;

    public ResultReplyTask(MethodChannel.Result result, Integer num, int i) {
        this.kind = i;
        this.result = result;
        this.value = num;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.result.success(this.value);
                return;
            case 1:
                this.result.success(this.value);
                return;
            default:
                this.result.success(this.value);
                return;
        }
    }
}
