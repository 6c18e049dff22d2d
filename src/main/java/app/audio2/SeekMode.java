package app.audio2;

// Why the playing position changed; the label is the "actionSource" of the playbackPosition event
// and of the position calls.
public enum SeekMode {
    Unknown(""),
    Stop("stop"),
    PlaybackPreparation("playbackPreparation"),
    SeekToPosition("seekToPosition"),
    ContinuousSeekForward("continuousSeekForward"),
    ContinuousSeekBackward("continuousSeekBackward"),
    UnderPlayPreviousThreshold("underPlayPreviousThreshold"),
    RepeatOne("repeatOne"),
    RepeatOneStop("repeatOneStop"),
    ABRepeat("abRepeat");

    public final String label;

    SeekMode(String label) {
        this.label = label;
    }

    // The mode of the given label; Unknown for null or an unknown label.
    public static SeekMode helper(String label) {
        for (SeekMode mode : values()) {
            if (mode.label.equals(label)) {
                return mode;
            }
        }
        return Unknown;
    }
}
