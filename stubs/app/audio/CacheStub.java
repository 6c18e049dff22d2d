// Stand-in for a security library's other key cache (merged under app.audio; plain).
package app.audio;

import android.content.Context;

import app.cache.convert.CacheHolder;
import storage.StorageCapabilities;

public class CacheStub extends CacheHolder {
    public CacheStub(Context context, StorageCapabilities storage) {
        super(context, storage);
    }
}
