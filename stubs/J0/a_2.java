// Stand-in for an obfuscated library's Android-keystore store (J0.a_2), made with a security level.
package J0;

public class a_2 {
    public final int level;

    public a_2(int level) {
        this.level = level;
    }
}
