// Stand-in for an R8-merged int-switch Runnable of androidx.window and Firestore (app.window.ChannelEventTask); kind 0 hands a layout to a window callback, kind 5 saves a bundle's metadata.
package app.window;

import app.bundle.BundleMetadata;
import app.local.LocalStore;

public final class ChannelEventTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChannelEventTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((WindowEntry) first).getCallback().accept(second);
        } else if (kind == 5) {
            BundleMetadata metadata = (BundleMetadata) second;
            ((LocalStore) first).bundles.put(metadata.bundleId, metadata);
        }
    }
}
