// Stand-in for Compose's androidx.compose.ui.geometry.Rect (obfuscated as g0.d_2).
package g0;

public final class d_2 {
    public final float a;
    public final float b;
    public final float c;
    public final float d;

    public d_2(float left, float top, float right, float bottom) {
        a = left;
        b = top;
        c = right;
        d = bottom;
    }

    /** translate(offset): the rect moved by an Offset packed in a Long. */
    public d_2 f(long offset) {
        float x = c_2.x(offset);
        float y = c_2.y(offset);
        return new d_2(a + x, b + y, c + x, d + y);
    }
}
