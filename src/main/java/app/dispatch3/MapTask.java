/*
 * Runnable that hands an Mc target and a Map to Mc.a or Mc.b when it runs, chosen by mode.
 */
package app.dispatch3;

import com.inmobi.media.Mc;

import java.util.Map;

final public class MapTask implements Runnable {
    public final int mode;
    public final Mc target;
    public final Map map;
    public MapTask(Mc target, Map map, int mode) {
        this.mode = mode;
        this.target = target;
        this.map = map;
    }
    @Override public final void run() {
        switch (mode) {
            case 0: Mc.a(target, map); return;
            // Every mode but 0 takes this branch.
            default: Mc.b(target, map); return;
        }
    }
}
