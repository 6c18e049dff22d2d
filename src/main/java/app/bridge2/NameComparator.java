/*
 * Orders file entries by their "name" text, ascending or descending, optionally ignoring case; a
 * missing map or name sorts as the empty string.
 */
package app.bridge2;

import java.util.Comparator;
import java.util.Map;

public final class NameComparator implements Comparator {

    public final boolean caseSensitive;
    public final int direction;

    @Override
    public final int compare(Object o1, Object o2) {
        Map first = (Map) o1;
        Map second = (Map) o2;
        int order = 0;

        try {
            String aName;
            if (first != null) {
                int flags = Constants.flags;
                // A non-String name throws ClassCastException here, which the catch below turns
                // into an order of 0.
                aName = (String) first.get("name");
            } else {
                aName = null;
            }

            if (aName == null) {
                aName = "";
            }

            String bName;
            if (second != null) {
                int flags = Constants.flags;
                bName = (String) second.get("name");
            } else {
                bName = null;
            }

            if (bName == null) {
                bName = "";
            }

            int compared;
            // For "apple" and "Banana", compareTo puts "Banana" first because 'B' (66) is below
            // 'a' (97); compareToIgnoreCase compares 'a' with 'b' and puts "apple" first.
            if (!this.caseSensitive) {
                compared = aName.compareToIgnoreCase(bName);
            } else {
                compared = aName.compareTo(bName);
            }

            order = compared * this.direction;
        } catch (Exception e) {
        }

        return order;
    }

    public NameComparator(SortOrder sortOrder, boolean caseSensitive) {
        super();
        this.caseSensitive = caseSensitive;
        this.direction = (sortOrder == SortOrder.Descending) ? -1 : 1;
    }
}
