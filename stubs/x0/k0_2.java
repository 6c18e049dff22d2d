// Stand-in for Compose's androidx.compose.ui.node.SemanticsModifierNode (obfuscated as x0.k0_2).
package x0;

public interface k0_2 {
    /** shouldMergeDescendantSemantics */
    boolean f0();
}
