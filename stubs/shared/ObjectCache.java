// Stand-in for the sized object pool Firestore's util keeps (created with its capacity, never read here).
package shared;

public final class ObjectCache {
    public final int capacity;

    public ObjectCache(int capacity) {
        this.capacity = capacity;
    }
}
