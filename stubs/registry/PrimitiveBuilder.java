// Stand-in for Tink's internal PrimitiveConstructor (registry.PrimitiveBuilder): makes a primitive from a key type.
package registry;

public class PrimitiveBuilder {
    public final Class<?> keyType;
    public final Class<?> primitiveType;

    public PrimitiveBuilder(Class<?> keyType, Class<?> primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }
}
