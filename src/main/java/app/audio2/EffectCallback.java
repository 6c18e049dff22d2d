/*
 * Listener contract for player setting changes. The Listener*Task runnables in this package walk a
 * PlayerSettings listener list and call one method here per listener. ListenerCallTask supplies
 * the int durations and buffer length, ListenerDispatchTask the doubles, and ListenerActionTask
 * calls onReset.
 */
package app.audio2;

public interface EffectCallback {
    void onOutputMethodChanged(AudioOutputMethod outputMethod);

    void onClippingPreventionLevelChanged(StrengthLevel level);

    void onCrossfadeDurationChanged(int durationMs);

    void onPlaybackPitchChanged(double pitch);

    void onDspDefaultVolumeChanged(double volume);

    void onPlayPauseFadeDurationChanged(int durationMs);

    void onPlaybackSpeedChanged(double speed);

    void onBufferLengthChanged(int length);

    void onReset();

    void onCrossfeedChanged(String profile, boolean enabled);

    void onReplayGainModeChanged(PriorityMode replayGainMode);

    void onRepeatTypeChanged(RepeatMode repeatType);

    void onBalanceChanged(double balance);

    void onShuffleTypeChanged(ShuffleType shuffleType);
}
