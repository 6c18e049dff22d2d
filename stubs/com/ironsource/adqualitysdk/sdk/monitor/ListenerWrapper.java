// Stand-in for the Ad Quality SDK's listener that watches calls and passes them on to the app's listener.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class ListenerWrapper<T> {
    private final T wrapped;

    protected ListenerWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public final T getWrappedListener() {
        return wrapped;
    }
}
