/*
 * Ordering helpers: unsigned byte order for arrays and ByteStrings, UTF-8 order for strings, and a
 * mixed double and long order. Also a merge walk over two sorted iterators and small conversions:
 * an RPC error to a StatusException, repeated joining, and hex text. The byte comparisons fall
 * back to compareInts on the lengths so that a prefix sorts first. compareStrings reuses
 * compareByteStrings for non-ASCII code points, and mergeSorted relies on nextOrNull to read
 * exhaustion as null.
 */
package app.util;

import com.google.protobuf.ByteString;

import java.security.SecureRandom;
import java.util.Comparator;
import java.util.Iterator;

import numbers.NumberComparator;

import rpc.ErrorMessageWrapper;
import rpc.RawError;

import shared.ObjectCache;

import app.media.drm.StatusCode;
import app.media.drm.StatusException;

public abstract class CompareUtil {
    public static final ObjectCache pool;

    static {
        new SecureRandom();
        pool = new ObjectCache(14);
    }

    /**
     * A null return marks the end, so a null element is indistinguishable from exhaustion.
     */
    public static Object nextOrNull(Iterator iterator) {
        return iterator.hasNext() ? iterator.next() : null;
    }

    /**
     * Bytes are masked to 0..255 so they compare unsigned: 0x7F against 0x80 gives -1 even though
     * the signed 0x80 is -128. With an equal prefix the shorter array is first, so {1,2} against
     * {1,2,3} gives -1.
     */
    public static int compareBytes(byte[] bytes, byte[] bytes2) {
        int minLength = Math.min(bytes.length, bytes2.length);

        for(int i = 0; i < minLength; ++i) {
            int leftByte = bytes[i] & 255;
            int rightByte = bytes2[i] & 255;
            if (leftByte < rightByte) {
                return -1;
            }

            if (leftByte > rightByte) {
                return 1;
            }
        }

        return compareInts(bytes.length, bytes2.length);
    }

    /**
     * Same unsigned, prefix-first order as compareBytes, applied to ByteString contents.
     */
    public static int compareByteStrings(ByteString string1, ByteString string2) {
        int minLength = Math.min(string1.size(), string2.size());

        for(int i = 0; i < minLength; ++i) {
            int leftByte = string1.byteAt(i) & 255;
            int rightByte = string2.byteAt(i) & 255;
            if (leftByte < rightByte) {
                return -1;
            }

            if (leftByte > rightByte) {
                return 1;
            }
        }

        return compareInts(string1.size(), string2.size());
    }

    /**
     * Returns -1, 0 or 1 by comparison rather than subtraction, so extreme values cannot overflow.
     */
    public static int compareInts(int i1, int i2) {
        return i1 < i2 ? -1 : (i1 > i2 ? 1 : 0);
    }

    // NaN and values below the long range order before every long
    public static int compareDoubleLong(double d, long l) {
        boolean isNaN = Double.isNaN(d);
        int result = -1;
        // The bound is -2^63 as a double; exactly -2^63 still passes and casts exactly. Any d at
        // or above 2^63 exceeds every long and gives 1.
        if (!isNaN && !(d < -9.223372036854776E18)) {
            if (d >= 9.223372036854776E18) {
                result = 1;
            } else {
                // The cast truncates toward zero, so 5.5 against 5 ties at the long level and
                // NumberComparator.compareDoubles on d and l decides.
                result = Long.compare((long) d, l);
                if (result == 0) {
                    result = NumberComparator.compareDoubles(d, l);
                }
            }
        }
        return result;
    }

    // Orders strings by their UTF-8 encoding
    public static int compareStrings(String l, String r) {
        int codePoint;
        // Both strings hold the same code points up to the first mismatch, so stepping by the char
        // count of l keeps i aligned in r.
        for(int i = 0; i < l.length() && i < r.length(); i += Character.charCount(codePoint)) {
            codePoint = l.codePointAt(i);
            int otherCodePoint = r.codePointAt(i);
            if(codePoint != otherCodePoint) {
                // An ASCII code point is its own single UTF-8 byte, so comparing the code points
                // directly matches byte order.
                if(codePoint < 128 && otherCodePoint < 128) {
                    return Integer.compare(codePoint, otherCodePoint);
                }

                // Otherwise only the two differing code points are encoded to UTF-8 and compared
                // as unsigned bytes. For example, U+00E9 (C3 A9) against 'z' (7A) gives 1 because
                // C3 > 7A.
                int byteComparison = compareByteStrings(ByteString.copyFromUtf8(l.substring(i, Character.charCount(l.codePointAt(i)) + i)), ByteString.copyFromUtf8(r.substring(i, Character.charCount(r.codePointAt(i)) + i)));
                if(byteComparison != 0) {
                    return byteComparison;
                }

                return Integer.compare(codePoint, otherCodePoint);
            }
        }

        // When one string is a prefix of the other, the shorter one, by UTF-16 length, sorts
        // first.
        return Integer.compare(l.length(), r.length());
    }

    // Walks two sorted iterators; items only on the right go to consumer, items only on the left to consumer2
    public static void mergeSorted(Iterator leftIterator, Iterator rightIterator, Comparator comparator, ItemConsumer consumer, ItemConsumer consumer2) {
        Object left = nextOrNull(leftIterator);
        Object right = nextOrNull(rightIterator);

        // Both inputs must be sorted by the comparator. Items comparing equal are consumed from
        // both sides and passed to neither consumer. For example, left [1,3] and right [2,3] give
        // consumer2 the 1, consumer the 2, and drop both 3s.
        while(left != null || right != null) {
            boolean takeLeft;
            boolean takeRight;
            if(left != null && right != null) {
                int comparison = comparator.compare(left, right);
                if(comparison < 0) {
                    takeLeft = true;
                    takeRight = false;
                } else if(comparison > 0) {
                    takeLeft = false;
                    takeRight = true;
                } else {
                    takeLeft = false;
                    takeRight = false;
                }
            } else if(left != null) {
                takeLeft = true;
                takeRight = false;
            } else {
                takeLeft = false;
                takeRight = true;
            }

            if(takeRight) {
                consumer.accept(right);
                right = nextOrNull(rightIterator);
            } else if(takeLeft) {
                consumer2.accept(left);
                left = nextOrNull(leftIterator);
            } else {
                left = nextOrNull(leftIterator);
                right = nextOrNull(rightIterator);
            }
        }

    }

    /**
     * Looks up the error's code value in StatusCode.byValue, and a value not found there becomes
     * StatusCode.UNKNOWN. The message comes from the wrapper, which is also passed to the
     * exception.
     */
    public static StatusException toStatusException(RawError error) {
        ErrorMessageWrapper messageWrapper = new ErrorMessageWrapper(error);

        String message = messageWrapper.getMessage();
        int rawStatusCode = error.code.value;
        StatusCode statusCode = (StatusCode) StatusCode.byValue.get(rawStatusCode, StatusCode.UNKNOWN);
        return new StatusException(message, statusCode, messageWrapper);
    }

    /**
     * Count 3 with separator ", " and chars "?" gives "?, ?, ?", and count 0 gives an empty
     * builder. Any non-zero count appends chars at least once, because the check is != 0.
     */
    public static StringBuilder joinRepeated(String separator, CharSequence chars, int count) {
        StringBuilder builder = new StringBuilder();
        if(count != 0) {
            builder.append(chars);

            for(int i = 1; i < count; ++i) {
                builder.append((CharSequence)separator);
                builder.append(chars);
            }
        }

        return builder;
    }

    /**
     * Two lowercase digits per byte, high nibble first, so byte 0xAB becomes "ab"; capacity is
     * preset to twice the size.
     */
    public static String toHexString(ByteString string) {
        int size = string.size();
        StringBuilder builder = new StringBuilder(size * 2);

        for(int i = 0; i < size; ++i) {
            byte value = string.byteAt(i);
            builder.append(Character.forDigit((value & 255) >>> 4, 16));
            builder.append(Character.forDigit(value & 15, 16));
        }

        return builder.toString();
    }
}
