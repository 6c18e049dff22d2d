// Stand-in for a library registry of targets by id (app.surface.SurfaceRegistry): the targets, their states and the core
// that holds those states.
package app.surface;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurfaceRegistry {
    /** the states kept per target id */
    public static class Sessions {
        public final SparseArray<List<Object>> states = new SparseArray<>();

        public List<Object> statesFor(int targetId) {
            List<Object> list = states.get(targetId);
            return list == null ? new ArrayList<>() : list;
        }
    }

    /** the holder of every state and target */
    public static class StateHolder {
        public final List<Object> states = new ArrayList<>();
        public final List<SurfaceTarget> targets = new ArrayList<>();

        public void remove(Object state) {
            states.remove(state);
        }

        public void removeTarget(SurfaceTarget target) {
            targets.remove(target);
        }
    }

    /** the core that owns the state holder */
    public static class Core {
        public final StateHolder stateHolder = new StateHolder();

        public StateHolder getStateHolder() {
            return stateHolder;
        }
    }

    public final SparseArray<SurfaceTarget> surfaces = new SparseArray<>();
    public final Map<Object, SurfaceTarget> byKey = new HashMap<>();
    public final Sessions sessions = new Sessions();
    public final Core core = new Core();
}
