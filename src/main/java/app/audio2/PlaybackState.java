package app.audio2;

// The player's state (also named PlayState and PlayerState by its callers); the order is the one
// SessionPlayerImpl reads (1 paused, 2 playing); the value is what the playbackState event carries.
public enum PlaybackState {
    Stopped("stopped"),
    Paused("paused"),
    Playing("playing");

    public final String value;

    PlaybackState(String value) {
        this.value = value;
    }

    public static PlaybackState[] allValues() {
        return values();
    }
}
