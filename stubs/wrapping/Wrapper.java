// Stand-in for Tink's PrimitiveWrapper (wrapping.Wrapper).
package wrapping;

public interface Wrapper {
    Class<?> inputClass();
}
