// Stand-in for a Compose runtime State holder type under its R8 name.
package O;

public interface m0_2 extends a1_2 {
}
