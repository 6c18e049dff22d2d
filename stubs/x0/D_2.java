// Stand-in for Compose's androidx.compose.ui.node.LayoutNode (obfuscated as x0.D_2).
package x0;

import D0.i_2;
import androidx.compose.runtime.collection.MutableVector;
import java.util.ArrayList;
import java.util.List;

public class D_2 {
    /** Compose's NodeChain: head is the first Modifier.Node of the chain. */
    public static class NodeChain {
        /** head */
        public Object f;
        /** outerCoordinator */
        public Object d;
    }

    /** Compose's AlignmentLines: d usedDuringParentLayout, e previousUsedDuringParentLayout. */
    public static class AlignmentLines {
        public boolean d;
        public boolean e;
    }

    /** Compose's LookaheadPassDelegate: g previous place order, h place order, i layout state, q alignment lines. */
    public static class PassDelegate {
        public int g;
        public int h = Integer.MAX_VALUE;
        public int i;
        public final AlignmentLines q = new AlignmentLines();
        public int markedNotPlaced;

        /** markNodeAndSubtreeAsNotPlaced */
        public void P() {
            markedNotPlaced++;
        }
    }

    /** Compose's LayoutNodeLayoutDelegate: a the node, j the next child place order, s the lookahead pass delegate, d measure pending. */
    public static class LayoutDelegate {
        public final D_2 a;
        public int j;
        public PassDelegate s = new PassDelegate();
        public boolean d;

        public LayoutDelegate(D_2 node) {
            a = node;
        }
    }

    /** nodes */
    public final NodeChain w_3 = new NodeChain();
    /** layoutDelegate */
    public final LayoutDelegate x_3 = new LayoutDelegate(this);
    /** collapsedSemantics */
    public i_2 semantics;
    /** children */
    public final List<D_2> children = new ArrayList<>();
    public int remeasureRequests;

    /** getCollapsedSemantics() */
    public i_2 o() {
        return semantics;
    }

    /** get_children$ui(): the children as a vector. */
    public MutableVector v() {
        MutableVector vector = new MutableVector(Math.max(1, children.size()));
        for (D_2 child : children) {
            vector.add(child);
        }
        return vector;
    }

    /** getChildren$ui() */
    public List<D_2> n() {
        return children;
    }

    /** getFoldedChildren$ui() */
    public List<D_2> p() {
        return children;
    }

    /** requestRemeasure$default(node, forceRequest, mask) */
    public static void S(D_2 node, boolean forceRequest, int mask) {
        node.remeasureRequests++;
    }
}
