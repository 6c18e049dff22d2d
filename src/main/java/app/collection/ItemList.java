package app.collection;

import java.util.List;

public interface ItemList extends List, O7.a_2 {
}
