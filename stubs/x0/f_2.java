// Stand-in for Compose's androidx.compose.ui.node.DelegatableNodeKt (obfuscated as x0.f_2).
package x0;

import Q.d_2;
import a0.q_2;

/**
 * n and m do nothing, unlike Compose, which invalidates an attached node's draw layer or
 * measurement.
 */
public final class f_2 {
    private f_2() {
    }

    /** pop(): takes the last node off the stack, or null when there is none. */
    public static q_2 f(d_2<q_2> stack) {
        if (stack == null || stack.c == 0) {
            return null;
        }
        q_2 node = stack.a[--stack.c];
        stack.a[stack.c] = null;
        return node;
    }

    /** invalidateSemantics(node): nothing to redraw without a composition. */
    public static void o(Object node) {
    }

    /** invalidateDraw(node) */
    public static void n(Object node) {
    }

    /** invalidateMeasurement(node) */
    public static void m(Object node) {
    }
}
