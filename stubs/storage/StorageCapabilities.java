// Stand-in for a security library's key storage (made from a context; plain).
package storage;

import android.content.Context;

public class StorageCapabilities {
    public final Context context;

    public StorageCapabilities(Context context) {
        this.context = context;
    }
}
