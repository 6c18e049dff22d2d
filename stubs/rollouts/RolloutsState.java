// Stand-in for Firebase's RolloutsState (rollouts.RolloutsState): a set of rollout assignments.
package rollouts;

import java.util.Set;

public class RolloutsState {
    public final Set<?> rolloutAssignments;

    public RolloutsState(Set<?> rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }
}
