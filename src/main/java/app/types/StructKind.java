/*
 * Final StructKindBase subclass with four shared constants, STRUCT_A to STRUCT_D, each a distinct
 * instance built with variant 26.
 */
package app.types;

public final class StructKind extends StructKindBase {
    public static final StructKind STRUCT_A = new StructKind(26);
    public static final StructKind STRUCT_B = new StructKind(26);
    public static final StructKind STRUCT_C = new StructKind(26);
    public static final StructKind STRUCT_D = new StructKind(26);

    public StructKind(int variant) {
        super(variant);
    }
}
