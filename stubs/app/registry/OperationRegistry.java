// Stand-in for an androidx operation registry (merged under app.registry): pending and active operations (plain).
package app.registry;

import java.util.HashMap;
import java.util.HashSet;

import app.work.Operation;

public class OperationRegistry {
    public final HashSet<Operation> active = new HashSet<>();
    public final HashSet<Operation> pending = new HashSet<>();
    public final HashMap<Integer, Operation> byId = new HashMap<>();

    public void dispatch(Operation operation) {
        if (operation.onChanged != null) {
            operation.onChanged.run();
        }
    }
}
