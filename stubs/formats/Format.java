// Stand-in for ExoPlayer's Format (formats.Format): the sample MIME type and initialization data.
package formats;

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
