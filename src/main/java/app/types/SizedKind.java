/*
 * Abstract CoreHelpers subclass that ByteKind extends; it only forwards the variant.
 */
package app.types;

import app.cache.util.CoreHelpers;

public abstract class SizedKind extends CoreHelpers {
    public SizedKind(int variant) {
        super(variant);
    }
}
