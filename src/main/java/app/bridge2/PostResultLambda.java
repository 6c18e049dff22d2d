/*
 * Callback taking a value and an error string that posts the matching reply Runnable to the
 * plugin's main handler, so the Flutter result is answered on the main thread.
 */
package app.bridge2;

import io.flutter.plugin.common.MethodChannel;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class PostResultLambda implements Function2<Object, Object, Unit> {

    // 0 replies with the error only, any other value with the list and the error.
    public final int kind;
    public final FileFlutterChannel plugin;
    public final MethodChannel.Result result;

    public PostResultLambda(FileFlutterChannel plugin, MethodChannel.Result result, int kind) {
        super();
        this.kind = kind;
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public final Unit invoke(Object value, Object error) {
        switch (kind) {
            case 0: {
                // A non-String error, or in the default branch a non-List value, throws
                // ClassCastException before anything is posted.
                String message = (String) error;
                this.plugin.mainHandler.post((Runnable) (new ErrorReply(this.result, message, 0)));
                return Unit.INSTANCE;
            }
            default: {
                List list = (List) value;
                String message = (String) error;
                // ListReplyRunnable sends the same map for any kind, so the 0 passed here does not
                // change the reply.
                this.plugin.mainHandler.post((Runnable) (new ListReplyRunnable(this.result, list, message, 0)));
                return Unit.INSTANCE;
            }
        }
    }
}
