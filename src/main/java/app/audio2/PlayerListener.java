/*
 * Playback event callbacks. Implementations are stored as values of PlaybackEngine.callbacks, and
 * the runnables in this package walk that map to call one method on each listener.
 */
package app.audio2;

public interface PlayerListener {
    void onPlaybackInfoChanged();

    void onPlaybackStopped();

    void onPlaybackStarted();

    void onAbRepeatChanged(Double aPos, Double bPos);

    void onSleepTimerChanged(int start, int remaining, boolean isRunning);

    void onSleepTimerEnded(boolean isEndedByTimer);

    void onState(PlaybackState playbackState);

    void onEnded();

    void onError(String message);

    void onPositionChanged(boolean byUser, SeekMode source, double position, double length, double downloadProgress);
}
