// Stand-in for R8-merged Kotlin stdlib collection facades under the name z7.o_2; x is collectionSizeOrDefault, called through Java since Kotlin code cannot reach it.
package z7;

public final class o_2 {
    private o_2() {
    }

    public static int x(Iterable<?> iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
