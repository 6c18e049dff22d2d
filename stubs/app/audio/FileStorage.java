// Stand-in for a security library's file-backed key storage (merged under app.audio; plain).
package app.audio;

import android.content.Context;

import storage.StorageCapabilities;

public class FileStorage extends StorageCapabilities {
    public FileStorage(Context context) {
        super(context);
    }
}
