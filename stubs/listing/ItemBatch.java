// Stand-in for a library item batch (listing.ItemBatch) filtered by app.storage.TypedHolder.
package listing;

import java.util.List;

public class ItemBatch {
    public final List<Object> items;

    public ItemBatch(List<Object> items) {
        this.items = items;
    }
}
