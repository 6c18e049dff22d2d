// Stand-in for an obfuscated library helper (H1.O_2) that makes the exception thrown for undecodable image data.
package H1;

import java.io.IOException;

public final class O_2 {
    private O_2() {
    }

    public static IOException a(Throwable cause, String message) {
        return new IOException(message, cause);
    }
}
