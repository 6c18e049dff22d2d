package app.bridge2;

// A field FavoritesQuery reads before each favourite's source (a leftover of the compiled code; it holds no setting).
public final class Constants2 {
    public static final int sourceType = 0;

    private Constants2() {
    }
}
