// Stand-in for an R8-merged class (obfuscated as V8.d_2) holding Compose's TextOverflow equality, the vertical Pager composable and the pooling-container listener holder.
package V8;

import android.view.View;
import androidx.compose.ui.Modifier;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class d_2 {
    private d_2() {
    }

    /** TextOverflow.equals-impl0(a, b) */
    public static boolean B(int a, int b) {
        return a == b;
    }

    /** Compose's PoolingContainerListenerHolder: a the listeners. */
    public static final class Holder {
        public final ArrayList<Object> a = new ArrayList<>();
    }

    private static final WeakHashMap<View, Holder> holders = new WeakHashMap<>();

    /** getPoolingContainerListenerHolder(view) */
    public static Holder H(View view) {
        synchronized (holders) {
            Holder holder = holders.get(view);
            if (holder == null) {
                holder = new Holder();
                holders.put(view, holder);
            }
            return holder;
        }
    }

    /** The vertical Pager composable (not composed: there is no composition here). */
    public static void c(float pageSpacing, int beyondViewportCount, int changed, int changed1, B.P_2 contentPadding,
            app.lazy.p_2 pageSize, app.lazy.N_2 state, N7.b_2 key, O.n_2 composer, W.a_2 content, a0.d_2 alignment,
            Modifier modifier, q0.a_2 nestedScrollConnection, z.h_2 flingBehavior, z.m_2 snapPosition,
            boolean userScrollEnabled, boolean reverseLayout) {
    }
}
