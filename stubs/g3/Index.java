// Stand-in for androidx.room.util.TableInfo.Index under its R8 name g3.Index.
package g3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Index {
    public static final String DEFAULT_PREFIX = "index_";

    public final String name;
    public final List<String> columns;
    public final List<String> orders;
    public final boolean unique;

    public Index(String name, List<String> columns) {
        this(name, columns, null, false);
    }

    public Index(String name, List<String> columns, List<String> orders, boolean unique) {
        this.name = name;
        this.columns = columns;
        this.unique = unique;
        if (orders == null || orders.isEmpty()) {
            List<String> ascending = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                ascending.add("ASC");
            }
            this.orders = ascending;
        } else {
            this.orders = orders;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Index)) {
            return false;
        }
        Index other = (Index) o;
        if (unique != other.unique || !columns.equals(other.columns) || !orders.equals(other.orders)) {
            return false;
        }
        return name.startsWith(DEFAULT_PREFIX) ? other.name.startsWith(DEFAULT_PREFIX) : name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name.startsWith(DEFAULT_PREFIX) ? DEFAULT_PREFIX : name, columns, orders, unique);
    }

    @Override
    public String toString() {
        return "Index{name='" + name + "', unique=" + unique + ", columns=" + columns + ", orders=" + orders + "}";
    }
}
