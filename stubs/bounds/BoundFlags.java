// Stand-in for RecyclerView's ViewBoundsCheck.BoundFlags (bounds.BoundFlags): compares a child's edges with its parent's.
package bounds;

public class BoundFlags {
    private static final int GT = 1;
    private static final int EQ = 2;
    private static final int LT = 4;
    private static final int MASK = 7;

    public int flags;
    public int parentStart;
    public int parentEnd;
    public int childStart;
    public int childEnd;

    private static int compare(int x, int y) {
        if (x > y) return GT;
        if (x == y) return EQ;
        return LT;
    }

    private boolean check(int shift, int relation) {
        return (flags & (MASK << shift)) == 0 || (flags & (relation << shift)) != 0;
    }

    /** boundsMatch(): whether every relation the flags ask for holds. */
    public boolean matches() {
        return check(0, compare(childStart, parentStart))
                && check(4, compare(childStart, parentEnd))
                && check(8, compare(childEnd, parentStart))
                && check(12, compare(childEnd, parentEnd));
    }
}
