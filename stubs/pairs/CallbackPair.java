// Stand-in for androidx.core.util.Pair as media2's controller keeps its extra callbacks (pairs.CallbackPair).
package pairs;

public final class CallbackPair {
    public final Object first;
    public final Object second;

    public CallbackPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
