/*
 * Runnable that completes a method-channel call with success and a boxed Long, which may be null.
 * Each kind sends the same stored value, and it is meant to be posted to the host's handler.
 */
package app.audio2;

import io.flutter.plugin.common.MethodChannel;

public final class LongResultTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Long value;

    public LongResultTask(MethodChannel.Result result, Long l, int i) {
        this.kind = i;
        this.result = result;
        this.value = l;
    }

    @Override
    public final void run() {
        int i = this.kind;
        MethodChannel.Result result = this.result;
        switch (i) {
            case 0:
                result.success(this.value);
                return;
            default:
                result.success(this.value);
                return;
        }
    }
}
