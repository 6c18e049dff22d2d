// Stand-in for ExoPlayer's WebvttCssParser (webvtt.CssParser): the tokenizer of WebVTT STYLE blocks.
package webvtt;

import java.util.regex.Pattern;

import util.ParsableBytes;

public final class CssParser {
    public static final Pattern BRACKET_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ParsableBytes input = new ParsableBytes();
    public final StringBuilder builder = new StringBuilder();

    /** Skips whitespace and comments. */
    public static void skipWhitespace(ParsableBytes input) {
        boolean skipping = true;
        while (input.bytesLeft() > 0 && skipping) {
            skipping = skipWhitespaceChar(input) || skipComment(input);
        }
    }

    private static boolean skipWhitespaceChar(ParsableBytes input) {
        char c = (char) input.data[input.position];
        if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
            input.setPosition(input.position + 1);
            return true;
        }
        return false;
    }

    private static boolean skipComment(ParsableBytes input) {
        int position = input.position;
        int limit = input.limit;
        byte[] data = input.data;
        if (position + 2 <= limit && data[position++] == '/' && data[position++] == '*') {
            while (position + 1 < limit) {
                char skippedChar = (char) data[position++];
                if (skippedChar == '*' && ((char) data[position]) == '/') {
                    position++;
                    limit = position;
                }
            }
            input.setPosition(limit);
            return true;
        }
        return false;
    }

    /** The next identifier, or the next single delimiter character; null at the end. */
    public static String nextToken(ParsableBytes input, StringBuilder builder) {
        skipWhitespace(input);
        if (input.bytesLeft() == 0) {
            return null;
        }
        String identifier = readIdentifier(input, builder);
        if (!"".equals(identifier)) {
            return identifier;
        }
        char delimiter = (char) (input.data[input.position] & 0xFF);
        input.setPosition(input.position + 1);
        return "" + delimiter;
    }

    public static String readIdentifier(ParsableBytes input, StringBuilder builder) {
        builder.setLength(0);
        int position = input.position;
        int limit = input.limit;
        boolean identifierEndFound = false;
        while (position < limit && !identifierEndFound) {
            char c = (char) input.data[position];
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '#' || c == '-'
                    || c == '.' || c == '_') {
                position++;
                builder.append(c);
            } else {
                identifierEndFound = true;
            }
        }
        input.setPosition(position);
        return builder.toString();
    }
}
