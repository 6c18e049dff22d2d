// Stand-in for Firestore's allocateTarget result holder (app.local.TargetHolder).
package app.local;

public class TargetHolder {
    public int targetId;
    public TargetData targetData;
}
