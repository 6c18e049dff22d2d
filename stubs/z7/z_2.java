// Stand-in for R8-merged Kotlin stdlib facades under the name z7.z_2; p is ResultKt.throwOnFailure, called through Java since Kotlin code cannot reach it.
package z7;

public final class z_2 {
    private z_2() {
    }

    public static void p(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
