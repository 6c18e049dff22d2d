// Stand-in for Compose's androidx.compose.ui.node.LayoutNode (obfuscated as x0.D_2).
package x0;

import D0.i_2;

public class D_2 {
    /** Compose's NodeChain: head is the first Modifier.Node of the chain. */
    public static class NodeChain {
        /** head */
        public Object f;
    }

    /** nodes */
    public final NodeChain w_3 = new NodeChain();
    /** collapsedSemantics */
    public i_2 semantics;

    /** getCollapsedSemantics() */
    public i_2 o() {
        return semantics;
    }
}
