/*
 * Runnable bound to one Ya object; kind 0 runs Ya.c, kind 1 runs Ya.a, and any other kind runs
 * Ya.b on it.
 */
package app.dispatch3;

import com.inmobi.media.Ya;

public final class YaTask implements Runnable {
    public final int kind;
    public final Ya target;

    public YaTask(Ya ya, int kind) {
        this.kind = kind;
        this.target = ya;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ya.c(this.target);
                return;
            case 1:
                Ya.a(this.target);
                return;
            default:
                Ya.b(this.target);
                return;
        }
    }

}
