// Stand-in for Compose's androidx.compose.ui.semantics.SemanticsNode (obfuscated as D0.m_2).
package D0;

import a0.q_2;
import x0.D_2;

public final class m_2 {
    public final q_2 outerSemanticsNode;
    public final boolean mergingEnabled;
    public final D_2 layoutNode;
    public final i_2 unmergedConfig;

    /**
     * Unlike Compose's SemanticsNode, which also derives an id from the layout node and builds
     * children and a merged config, this stub only stores its four arguments.
     */
    public m_2(q_2 outerSemanticsNode, boolean mergingEnabled, D_2 layoutNode, i_2 unmergedConfig) {
        this.outerSemanticsNode = outerSemanticsNode;
        this.mergingEnabled = mergingEnabled;
        this.layoutNode = layoutNode;
        this.unmergedConfig = unmergedConfig;
    }
}
