// Stand-in for ExoPlayer's AudioFocusManager and its focus listener (app.audiofocus.FocusHolder).
package app.audiofocus;

public class FocusHolder {
    /** ExoPlayer's player control: applies a volume multiplier and play-when-ready command. */
    public static class Core {
        public float volumeMultiplier = 1f;
        public int lastCommand;

        public float volumeState() {
            return volumeMultiplier;
        }

        public void applyVolume(int playerCommand, int reason, float volume) {
            lastCommand = playerCommand;
        }
    }

    /** the player the focus is for */
    public static class Player {
        public final Core core = new Core();
    }

    /** the focus request: its gain type */
    public static class Request {
        public int type;
    }

    /** AudioFocusManager */
    public static class Manager {
        public Player player;
        public Request request;
        public int state;

        public void setState(int state) {
            this.state = state;
        }

        /** abandonAudioFocusIfHeld */
        public void reset() {
            request = null;
        }
    }

    public final Manager manager = new Manager();
}
