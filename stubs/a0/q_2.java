// Stand-in for Compose's androidx.compose.ui.Modifier.Node (obfuscated as a0.q_2).
package a0;

public class q_2 {
    /** the node itself (node) */
    public q_2 a_5 = this;
    /** kindSet */
    public int c;
    /** aggregateChildKindSet */
    public int d;
    /** child */
    public q_2 f;
}
