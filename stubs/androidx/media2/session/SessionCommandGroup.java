// Stand-in for androidx.media2.session.SessionCommandGroup and its Builder (whose R8 names are b addCommands, c build).
package androidx.media2.session;

import android.util.SparseArray;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SessionCommandGroup {
    public final Set<Integer> commandCodes;

    public SessionCommandGroup(Set<Integer> commandCodes) {
        this.commandCodes = commandCodes;
    }

    public boolean hasCommand(int commandCode) {
        return commandCodes.contains(commandCode);
    }

    public static class Builder {
        private final Set<Integer> codes = new LinkedHashSet<>();

        /** Adds the commands of each version up to the given one. */
        public void b(SparseArray<List<Integer>> versions, int version) {
            for (int i = 0; i < versions.size(); i++) {
                if (versions.keyAt(i) <= version) {
                    codes.addAll(versions.valueAt(i));
                }
            }
        }

        public SessionCommandGroup c() {
            return new SessionCommandGroup(new LinkedHashSet<>(codes));
        }
    }
}
