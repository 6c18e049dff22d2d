// Stand-in for ExoPlayer's ListenerSet.ListenerHolder (app.media.listener.ListenerHolder; util.ListenerHolder points here).
package app.media.listener;

import android.util.SparseBooleanArray;

public class ListenerHolder {
    /** FlagSet.Builder: the event flags seen in one iteration. */
    public static final class FlagsBuilder {
        public final SparseBooleanArray flags = new SparseBooleanArray();

        public FlagsBuilder add(int flag) {
            flags.append(flag, true);
            return this;
        }
    }

    public final Object listener;
    public FlagsBuilder flagsBuilder = new FlagsBuilder();
    public boolean needsIterationFinishedEvent;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
