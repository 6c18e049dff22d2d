// Stand-in for an R8-merged runnable (obfuscated as io.flutter.plugins.firebase.crashlytics.d_2); kind 23 tells a media2
// player callback that the playlist changed. No media2 controller listens here, so it does nothing (plain).
package io.flutter.plugins.firebase.crashlytics;

public final class d_2 implements Runnable {
    public final Object holder;
    public final Object list;
    public final Object metadata;
    public final int kind;

    public d_2(Object holder, Object list, Object metadata, int kind) {
        this.holder = holder;
        this.list = list;
        this.metadata = metadata;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
