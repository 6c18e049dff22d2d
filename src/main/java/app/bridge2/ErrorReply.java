/*
 * Runnable that delivers an error reply to a Flutter method call; PostResultLambda builds it and
 * posts it to the plugin's main handler.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import collect.MapUtils;
import kotlin.Pair;

// Replies to a Flutter call with a map holding the error message.
public final class ErrorReply implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final String message;

    public ErrorReply(MethodChannel.Result result, String message, int kind) {
        this.kind = kind;
        this.result = result;
        this.message = message;
    }

    @Override
    public final void run() {
        // Each branch builds the same one-entry map under "error" and passes it to success, not to
        // error, so Flutter receives it as a normal result; kind does not change the output.
        switch (kind) {
            case 0: {
                Map reply = MapUtils.singletonMapOf(new Pair("error", message));
                result.success(reply);
                return;
            }
            case 1: {
                Map reply = MapUtils.singletonMapOf(new Pair("error", message));
                result.success(reply);
                return;
            }
            case 2: {
                Map reply = MapUtils.singletonMapOf(new Pair("error", message));
                result.success(reply);
                return;
            }
            default: {
                Map reply = MapUtils.singletonMapOf(new Pair("error", message));
                result.success(reply);
                return;
            }
        }
    }
}
