/*
 * Abstract CoreHelpers layer under StructKind that adds nothing beyond forwarding the variant.
 */
package app.types;

import app.cache.util.CoreHelpers;

public abstract class StructKindBase extends CoreHelpers {
    public StructKindBase(int variant) {
        super(variant);
    }
}
