// Stand-in for Compose's androidx.compose.ui.node.DelegatingNode (obfuscated as x0.m_2).
package x0;

import a0.q_2;

public class m_2 extends q_2 {
    /** delegate: the first delegated node */
    public q_2 o;
}
