// Stand-in for ExoPlayer's Format (app.media.common.Format; formats.Format points here): the sample MIME type and initialization data.
package app.media.common;

import java.util.Collections;
import java.util.List;

public class Format {
    public final String mimeType;
    public final List<byte[]> initializationData;

    public Format(String mimeType, List<byte[]> initializationData) {
        this.mimeType = mimeType;
        this.initializationData = initializationData == null ? Collections.<byte[]>emptyList() : initializationData;
    }
}
