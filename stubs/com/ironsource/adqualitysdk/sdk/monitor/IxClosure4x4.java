// Stand-in for the Ad Quality SDK's delivery of a configuration to its callback.
package com.ironsource.adqualitysdk.sdk.monitor;

final class IxClosure4x4 extends SafeTask {
    private final ResponseCallback callback;
    private final String key;
    private final String response;

    IxClosure4x4(ResponseCallback callback, String key, String response) {
        this.callback = callback;
        this.key = key;
        this.response = response;
    }

    @Override
    public void execute() {
        callback.onResponse(key, response);
    }
}
