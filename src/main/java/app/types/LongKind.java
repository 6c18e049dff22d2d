/*
 * Final CoreHelpers subclass with two shared constants, LONG_A and LONG_B, each constructed with
 * variant 26.
 */
package app.types;

import app.cache.util.CoreHelpers;

final public class LongKind extends CoreHelpers {
    public static final LongKind LONG_A = new LongKind(26);
    public static final LongKind LONG_B = new LongKind(26);
    public LongKind(int variant) {
        super(variant);
    }
}
