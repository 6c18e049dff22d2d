package app.bridge2;

// A field the comparators read before each map lookup (a leftover of the compiled code; it holds no setting).
public final class Constants {
    public static final int flags = 0;

    private Constants() {
    }
}
