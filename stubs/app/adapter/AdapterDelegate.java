// Stand-in for an androidx RecyclerView internal that the code names app.adapter.AdapterDelegate: an item and its view.
package app.adapter;

import android.view.View;

public class AdapterDelegate {
    public final View view;

    public AdapterDelegate(View view) {
        this.view = view;
    }
}
