// Stand-in for an androidx RecyclerView internal that the code names app.adapter.WrapperAdapter: holds a wrapped delegate.
package app.adapter;

public class WrapperAdapter {
    public final Object delegate;

    public WrapperAdapter(Object delegate) {
        this.delegate = delegate;
    }
}
