// Stand-in for a security library's cache of keys over a key storage (merged under app.cache.convert; plain).
package app.cache.convert;

import android.content.Context;

import storage.StorageCapabilities;

public class CacheHolder {
    public final Context context;
    public final StorageCapabilities storage;

    public CacheHolder(Context context, StorageCapabilities storage) {
        this.context = context;
        this.storage = storage;
    }
}
