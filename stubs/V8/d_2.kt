// Stand-in for R8-merged Compose helpers under the name V8.d_2: c is the vertical Pager composable (not composed: there is no composition here), H the view's pooling-container listener holder.
package V8

import android.view.View
import androidx.compose.ui.Modifier

object d_2 {
    /** Compose's PoolingContainerListenerHolder: a the listeners. */
    class Holder {
        @JvmField val a = ArrayList<Any?>()
    }

    private val holders = java.util.WeakHashMap<View, Holder>()

    @JvmStatic
    fun c(
        pageSpacing: Float, beyondViewportCount: Int, changed: Int, changed1: Int, contentPadding: B.P_2, pageSize: app.lazy.p_2,
        state: app.lazy.N_2, key: N7.b_2, composer: O.n_2, content: W.a_2, alignment: a0.d_2, modifier: Modifier,
        nestedScrollConnection: q0.a_2, flingBehavior: z.h_2, snapPosition: z.m_2, userScrollEnabled: Boolean, reverseLayout: Boolean,
    ) {
    }

    @JvmStatic
    fun H(view: View): Holder = synchronized(holders) { holders.getOrPut(view) { Holder() } }
}
