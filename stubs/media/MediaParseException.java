// Stand-in for ExoPlayer's ParserException (media.MediaParseException).
package media;

import java.io.IOException;

public class MediaParseException extends IOException {
    public MediaParseException(String message) {
        super(message);
    }
}
