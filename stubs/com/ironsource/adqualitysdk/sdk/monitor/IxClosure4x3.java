// Stand-in for the Ad Quality SDK's deferred configuration request, sent again once the network is back.
package com.ironsource.adqualitysdk.sdk.monitor;

final class IxClosure4x3 extends SafeTask {
    private final CacheLoadTask task;
    private final CacheRequest request;
    private final ResponseCallback callback;

    IxClosure4x3(CacheLoadTask task, CacheRequest request, ResponseCallback callback) {
        this.task = task;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void execute() {
        task.responseCache.dispatch(request, callback);
    }
}
