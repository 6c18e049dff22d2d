// Stand-in for a library item filter (listing.ItemFilter).
package listing;

public interface ItemFilter {
    void filter(ItemBatch batch);

    boolean sameKey(Object oldItem, Object newItem);
}
