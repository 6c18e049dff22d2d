// Stand-in for an androidx.collection list type (obfuscated as D.A_2) read by index.
package D;

public interface A_2 {
    /** size */
    int c();

    /** get(index) */
    Object d(int index);

    /** indexOf(element) */
    int b(Object element);
}
