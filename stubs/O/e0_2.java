// Stand-in for Compose runtime's SnapshotMutableStateImpl under its R8 name: a value that can be read and set (no snapshots here).
package O;

public class e0_2 implements m0_2 {
    private Object value;

    public e0_2(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
