// Stand-in for ExoPlayer's ParsableByteArray (util.ParsableBytes): reads strings and lines from a byte array.
package util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class ParsableBytes {
    public byte[] data = new byte[0];
    public int position;
    public int limit;

    public void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public String readString(int length, Charset charset) {
        String result = new String(data, position, length, charset);
        position += length;
        return result;
    }

    /** The next line without its terminator (\n, \r or \r\n), a UTF-8 byte order mark skipped; null at the end. */
    public String readLine(Charset charset) {
        if (bytesLeft() == 0) {
            return null;
        }
        if (charset.equals(StandardCharsets.UTF_8) && bytesLeft() >= 3
                && (data[position] & 0xFF) == 0xEF && (data[position + 1] & 0xFF) == 0xBB && (data[position + 2] & 0xFF) == 0xBF) {
            position += 3;
        }
        int lineLimit = position;
        // Scans single bytes for \r and \n, so UTF-16 lines split wrongly, whereas ExoPlayer's
        // ParsableByteArray looks for two-byte terminators in UTF-16 charsets.
        while (lineLimit < limit && data[lineLimit] != '\n' && data[lineLimit] != '\r') {
            lineLimit++;
        }
        String line = readString(lineLimit - position, charset);
        if (position == limit) {
            return line;
        }
        if (data[position] == '\r') {
            position++;
            if (position < limit && data[position] == '\n') {
                position++;
            }
        } else {
            position++;
        }
        return line;
    }
}
