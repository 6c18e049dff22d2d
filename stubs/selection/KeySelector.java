// Stand-in for a library key selector (selection.KeySelector): the key an item is grouped by.
package selection;

public interface KeySelector {
    Object keyOf(Object item);
}
