// Stand-in for Compose foundation's Pager composable under its R8 name (not composed: there is no composition here).
package P7

import androidx.compose.ui.Modifier

object a_2 {
    @JvmStatic
    fun h(
        pageSpacing: Float, beyondViewportCount: Int, changed: Int, changed1: Int, contentPadding: B.P_2, pageSize: app.lazy.p_2,
        state: app.lazy.N_2, key: N7.b_2, composer: O.n_2, content: W.a_2, alignment: a0.d_2, modifier: Modifier,
        nestedScrollConnection: q0.a_2, flingBehavior: z.h_2, snapPosition: z.m_2, userScrollEnabled: Boolean, reverseLayout: Boolean,
    ) {
    }
}
