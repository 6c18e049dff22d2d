/*
 * Final ObjectKindBase subclass holding nine shared constants, OBJECT_A through OBJECT_I; they are
 * distinct objects even though each passes the same variant 26 to the constructor.
 */
package app.types;

public final class ObjectKind extends ObjectKindBase {
    public static final ObjectKind OBJECT_A = new ObjectKind(26);
    public static final ObjectKind OBJECT_B = new ObjectKind(26);
    public static final ObjectKind OBJECT_C = new ObjectKind(26);
    public static final ObjectKind OBJECT_D = new ObjectKind(26);
    public static final ObjectKind OBJECT_E = new ObjectKind(26);
    public static final ObjectKind OBJECT_F = new ObjectKind(26);
    public static final ObjectKind OBJECT_G = new ObjectKind(26);
    public static final ObjectKind OBJECT_H = new ObjectKind(26);
    public static final ObjectKind OBJECT_I = new ObjectKind(26);

    /**
     * Public, so instances beyond the nine constants can also be made.
     */
    public ObjectKind(int variant) {
        super(variant);
    }
}
