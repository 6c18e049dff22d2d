// Stand-in for a Flutter plugin's pending reply (merged under app.channel): the method-channel result to answer.
package app.channel;

import io.flutter.plugin.common.MethodChannel;

public class ResultHolder {
    public final MethodChannel.Result result;

    public ResultHolder(MethodChannel.Result result) {
        this.result = result;
    }
}
