// Stand-in for a library's registered target (app.surface.SurfaceTarget): the key it is registered under.
package app.surface;

public class SurfaceTarget {
    public final Object key;

    public SurfaceTarget(Object key) {
        this.key = key;
    }
}
