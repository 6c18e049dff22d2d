/*
 * Runnable that answers a Flutter MethodChannel.Result when the main-thread handler runs it, so
 * that tasks working on other threads can post their reply there.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

public final class SuccessReply implements Runnable {
    /**
     * The shown tasks pass values 0 to 4 to tell their call sites apart; any other number takes
     * the default branch.
     */
    public final int variant;
    public final MethodChannel.Result $result;

    public SuccessReply(int i, MethodChannel.Result result) {
        this.variant = i;
        this.$result = result;
    }

    // Shared by several call sites; every variant answers with an empty success.
    @Override
    public final void run() {
        switch (this.variant) {
            case 0:
                this.$result.success(null);
                return;
            case 1:
                this.$result.success(null);
                return;
            case 2:
                this.$result.success(null);
                return;
            case 3:
                this.$result.success(null);
                return;
            case 4:
                this.$result.success(null);
                return;
            default:
                this.$result.success(null);
                return;
        }
    }
}
