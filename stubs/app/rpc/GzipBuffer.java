// Stand-in for gRPC's GzipInflatingBuffer (app.rpc.GzipBuffer): the inflater's input window (input, inputStart,
// inputEnd), the gzipped bytes not yet in it (source), the header's CRC and the count of bytes consumed.
package app.rpc;

import java.util.zip.CRC32;

public class GzipBuffer {
    /** gRPC's CompositeReadableBuffer as a plain byte queue. */
    public static class Source {
        private final byte[] data;
        private int position;

        public Source(byte[] data) {
            this.data = data;
        }

        public int getReadableBytes() {
            return data.length - position;
        }

        public int readUnsignedByte() {
            if (position >= data.length) throw new IndexOutOfBoundsException();
            return data[position++] & 0xff;
        }

        public void readBytes(byte[] dest, int offset, int length) {
            if (length > getReadableBytes()) throw new IndexOutOfBoundsException();
            System.arraycopy(data, position, dest, offset, length);
            position += length;
        }
    }

    public final Source source;
    public final byte[] input = new byte[512];
    public int inputStart;
    public int inputEnd;
    public final CRC32 crc = new CRC32();
    public int consumed;

    public GzipBuffer(Source source) {
        this.source = source;
    }
}
