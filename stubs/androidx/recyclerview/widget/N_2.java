// Stand-in for RecyclerView's ViewBoundsCheck.Callback (obfuscated as N_2).
package androidx.recyclerview.widget;

import android.view.View;

public interface N_2 {
    /** getChildAt(index) */
    View a(int index);

    /** getChildEnd(view) */
    int b(View view);

    /** getChildStart(view) */
    int c(View view);

    /** getParentEnd() */
    int d();

    /** getParentStart() */
    int e();
}
