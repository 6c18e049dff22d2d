// Stand-in for androidx.media2.session.LibraryResult: a media browser's answer (result code, one item or a list of items).
package androidx.media2.session;

import androidx.media2.common.MediaItem;

import java.util.List;

public class LibraryResult {
    public final int resultCode;
    public final MediaItem item;
    public final List<MediaItem> items;

    public LibraryResult(int resultCode, MediaItem item, List<MediaItem> items) {
        this.resultCode = resultCode;
        this.item = item;
        this.items = items;
    }

    public int getResultCode() {
        return resultCode;
    }

    public MediaItem getMediaItem() {
        return item;
    }

    public List<MediaItem> getMediaItems() {
        return items;
    }
}
