// Stand-in for Compose's androidx.compose.ui.unit.IntRect (obfuscated as Q0.h_2).
package Q0;

public final class h_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public h_2(int left, int top, int right, int bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }
}
