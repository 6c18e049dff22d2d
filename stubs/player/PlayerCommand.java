// Stand-in for a media2 SessionPlayer command (player.PlayerCommand), identified by its kind (plain: it has no result).
package player;

import java.util.concurrent.Callable;

public final class PlayerCommand implements Callable<Object> {
    public final int kind;

    public PlayerCommand(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        return null;
    }
}
