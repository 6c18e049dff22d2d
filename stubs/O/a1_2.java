// Stand-in for Compose runtime's State under its R8 name (a value read through getValue).
package O;

public interface a1_2 {
    Object getValue();
}
