// Stand-in for androidx.exifinterface.media.ExifInterface (obfuscated as y1.g_2), read through the platform's ExifInterface.
package y1;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class g_2 {
    private final android.media.ExifInterface exif;
    /** mExifByteOrder */
    public ByteOrder g = ByteOrder.BIG_ENDIAN;

    public g_2(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    /** getExifAttribute(tag), or null when the image has no such tag. */
    public c_2 c(String tag) {
        String value = exif.getAttribute(tag);
        return value == null ? null : new c_2(value);
    }
}
