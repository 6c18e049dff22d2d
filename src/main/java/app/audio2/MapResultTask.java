/*
 * Runnable that completes a method-channel call with success and a Map, which may be null. Each
 * kind sends the same stored value, and the task is posted like the other reply tasks in this
 * package.
 */
package app.audio2;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public final class MapResultTask implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Map value;

    public MapResultTask(MethodChannel.Result result, Map map, int i) {
        this.kind = i;
        this.result = result;
        this.value = map;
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
