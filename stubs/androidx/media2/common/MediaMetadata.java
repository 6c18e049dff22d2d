// Stand-in for androidx.media2.common.MediaMetadata: metadata values kept by key in a Bundle.
package androidx.media2.common;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class MediaMetadata {
    public static final String METADATA_KEY_TITLE = "android.media.metadata.TITLE";
    public static final String METADATA_KEY_ARTIST = "android.media.metadata.ARTIST";
    public static final String METADATA_KEY_ALBUM = "android.media.metadata.ALBUM";
    public static final String METADATA_KEY_ART = "android.media.metadata.ART";
    public static final String METADATA_KEY_DURATION = "android.media.metadata.DURATION";
    public static final String METADATA_KEY_DISPLAY_TITLE = "android.media.metadata.DISPLAY_TITLE";
    public static final String METADATA_KEY_DISPLAY_SUBTITLE = "android.media.metadata.DISPLAY_SUBTITLE";
    public static final String METADATA_KEY_MEDIA_ID = "android.media.metadata.MEDIA_ID";

    public final Bundle bundle;

    public MediaMetadata(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public boolean containsKey(String key) {
        // A null key goes straight to the Bundle in this stub, while media2's MediaMetadata throws
        // NullPointerException for a null key.
        return bundle.containsKey(key);
    }

    public String getString(String key) {
        CharSequence text = bundle.getCharSequence(key);
        return text == null ? null : text.toString();
    }

    public CharSequence getText(String key) {
        return bundle.getCharSequence(key);
    }

    public long getLong(String key) {
        return bundle.getLong(key, 0L);
    }

    public Bitmap getBitmap(String key) {
        return bundle.getParcelable(key);
    }
}
