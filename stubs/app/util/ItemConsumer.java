// Stand-in for Firestore's util.Consumer (receives one item).
package app.util;

public interface ItemConsumer {
    void accept(Object item);
}
