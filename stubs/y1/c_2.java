// Stand-in for androidx.exifinterface's ExifAttribute (obfuscated as y1.c_2).
package y1;

import java.nio.ByteOrder;

public class c_2 {
    private final String value;

    c_2(String value) {
        this.value = value;
    }

    /** getIntValue(byteOrder) */
    public int e(ByteOrder byteOrder) {
        return Integer.parseInt(value.trim());
    }
}
