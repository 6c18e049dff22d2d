// Stand-in for a media2 SessionPlayer implementation (player.AppSessionPlayer): its command executor, position and state.
package player;

import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

public class AppSessionPlayer extends androidx.media2.common.j {
    /** runs the player's commands where they are submitted */
    public static final ListeningExecutorService executor = MoreExecutors.newDirectExecutorService();

    public long currentPosition;
    public int playerState;

    @Override
    public long l() {
        return currentPosition;
    }

    @Override
    public int o() {
        return playerState;
    }
}
