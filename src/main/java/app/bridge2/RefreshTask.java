/*
 * TimerTask whose every run calls releaseStreams on the owning AudioSource, on the Timer's own
 * thread.
 */
package app.bridge2;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {

    public final AudioSource owner;

    public RefreshTask(AudioSource owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.releaseStreams();
    }
}
