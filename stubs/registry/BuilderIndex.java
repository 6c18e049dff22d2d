// Stand-in for Tink's PrimitiveRegistry.PrimitiveConstructorIndex (registry.BuilderIndex): a key type and primitive type pair.
package registry;

public final class BuilderIndex {
    public final Class<?> keyType;
    public final Class<?> primitiveType;

    public BuilderIndex(Class<?> keyType, Class<?> primitiveType) {
        this.keyType = keyType;
        this.primitiveType = primitiveType;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BuilderIndex)) return false;
        BuilderIndex index = (BuilderIndex) other;
        return index.keyType.equals(keyType) && index.primitiveType.equals(primitiveType);
    }

    @Override
    public int hashCode() {
        return keyType.hashCode() * 31 + primitiveType.hashCode();
    }

    @Override
    public String toString() {
        return keyType.getSimpleName() + " with primitive type: " + primitiveType.getSimpleName();
    }
}
