/*
 * Abstract layer between CoreHelpers and ObjectKind that only forwards the variant upward.
 */
package app.types;

import app.cache.util.CoreHelpers;

public abstract class ObjectKindBase extends CoreHelpers {
    public ObjectKindBase(int variant) {
        super(variant);
    }
}
