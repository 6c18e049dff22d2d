// Stand-in for androidx.media2.common.MediaMetadata.Builder (obfuscated): collects metadata values by key.
package media;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.media2.common.MediaMetadata;

public final class MetadataBuilder {
    private final Bundle bundle;

    public MetadataBuilder(int capacity) {
        this.bundle = new Bundle();
    }

    public MetadataBuilder(MediaMetadata metadata) {
        this.bundle = new Bundle(metadata.bundle);
    }

    /**
     * None of these puts check the key's type; media2's Builder throws IllegalArgumentException
     * for a key of another type.
     */
    public MetadataBuilder putString(String key, String value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    public MetadataBuilder putText(String key, CharSequence value) {
        bundle.putCharSequence(key, value);
        return this;
    }

    public MetadataBuilder setExtras(Bundle extras) {
        bundle.putBundle("androidx.media2.metadata.EXTRAS", extras);
        return this;
    }

    public MetadataBuilder putLong(String key, long value) {
        bundle.putLong(key, value);
        return this;
    }

    public MetadataBuilder putBitmap(String key, Bitmap value) {
        bundle.putParcelable(key, value);
        return this;
    }

    public MediaMetadata build() {
        return new MediaMetadata(bundle);
    }
}
