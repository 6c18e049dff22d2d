// Stand-in for ExoPlayer's WebvttParserUtil.validateWebvttHeaderLine (webvtt.WebvttHeader).
package webvtt;

import java.nio.charset.StandardCharsets;

import media.MediaParseException;
import util.ParsableBytes;

public final class WebvttHeader {
    private WebvttHeader() {
    }

    public static void validate(ParsableBytes input) throws MediaParseException {
        int startPosition = input.position;
        String line = input.readLine(StandardCharsets.UTF_8);
        if (line == null || !line.startsWith("WEBVTT")) {
            input.setPosition(startPosition);
            throw new MediaParseException("Expected WEBVTT. Got " + input.readLine(StandardCharsets.UTF_8));
        }
    }
}
