/*
 * Orders file entries, each a Map, either by their "lastModified" text or by their numeric "size",
 * ascending or descending. compare reads both values, falls back to an empty string or 0 when a
 * map or value is missing, and multiplies the raw order by direction. An exception thrown inside
 * either try block is swallowed and the pair is reported as equal.
 */
package app.bridge2;

import java.util.Comparator;
import java.util.Map;

import app.util.NumberParser;

public final class FileComparator implements Comparator {

    // 0 orders by the "lastModified" text, any other mode by "size".
    public final int mode;
    /**
     * +1 for ascending and -1 for descending; multiplying by it reverses every non-zero result,
     * while ties stay 0.
     */
    public final int direction;

    @Override
    public final int compare(Object o1, Object o2) {
        int direction = this.direction;
        int order = 0;
        switch (mode) {
            case 0: {
                // These casts sit outside the try, so a non-Map element throws ClassCastException
                // out of compare instead of comparing as equal.
                Map first = (Map) o1;
                Map second = (Map) o2;
                try {
                    Object aValue;
                    if (first != null) {
                        int flags = Constants.flags;
                        aValue = first.get("lastModified");
                    } else {
                        aValue = null;
                    }

                    String aDate = null;
                    if (aValue != null) {
                        try {
                            aDate = aValue instanceof String ? (String) aValue : aValue.toString();
                        } catch (Exception e) {
                        }
                    }

                    if (aDate == null) {
                        aDate = "";
                    }

                    Object bValue;
                    if (second != null) {
                        int flags = Constants.flags;
                        bValue = second.get("lastModified");
                    } else {
                        bValue = null;
                    }

                    String bDate = null;
                    if (bValue != null) {
                        try {
                            bDate = bValue instanceof String ? (String) bValue : bValue.toString();
                        } catch (Exception e) {
                        }
                    }

                    // Plain string comparison: a missing date becomes "" and sorts before any
                    // non-empty text when ascending; the compareTo result is not reduced to -1, 0
                    // or 1 before the sign flip.
                    order = aDate.compareTo(bDate != null ? bDate : "") * direction;
                } catch (Exception e) {
                }
                return order;
            }
            default: {
                Map first = (Map) o1;
                Map second = (Map) o2;
                try {
                    Object aValue;
                    if (first != null) {
                        int flags = Constants.flags;
                        aValue = first.get("size");
                    } else {
                        aValue = null;
                    }

                    // A missing size, or one toLongOrNull returns null for, is treated as 0 bytes
                    // and sorts with empty files.
                    Long aSize = NumberParser.toLongOrNull(aValue);
                    long aBytes;
                    if (aSize != null) {
                        aBytes = aSize;
                    } else {
                        aBytes = 0L;
                    }

                    Object bValue = null;
                    if (second != null) {
                        int flags = Constants.flags;
                        bValue = second.get("size");
                    }

                    Long bSize = NumberParser.toLongOrNull(bValue);
                    long bBytes = 0L;
                    if (bSize != null) {
                        bBytes = bSize;
                    }

                    // An explicit comparison keeps the result in -1..1 with no long-to-int
                    // overflow; for aBytes 2048 and bBytes 512 order is 1, and with direction -1
                    // the result is -1.
                    if (aBytes < bBytes) {
                        order = -1;
                    } else if (aBytes != bBytes) {
                        order = 1;
                    }

                    order *= direction;
                } catch (Exception e) {
                }
                return order;
            }
        }
    }

    public FileComparator(SortOrder sortOrder, int mode) {
        super();
        this.mode = mode;
        switch (mode) {
            case 1:
                // Both branches compute the same direction, so mode does not affect it.
                this.direction = (sortOrder == SortOrder.Descending) ? -1 : 1;
                return;
            default:
                this.direction = (sortOrder == SortOrder.Descending) ? -1 : 1;
                return;
        }
    }
}
