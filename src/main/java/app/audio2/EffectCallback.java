package app.audio2;

public interface EffectCallback {
    void onConfigChanged(AudioOutputMethod method);

    void onStrengthChanged(StrengthLevel strength);

    void onPositionChanged(int position);

    void onVolumeChanged(double volume);

    void onBassChanged(double bass);

    void onIndexChanged(int index);

    void onGainChanged(double gain);

    void onCountChanged(int count);

    void onReset();

    void onLabelChanged(String label, boolean enabled);

    void onPriorityChanged(PriorityMode priority);

    void onStateChanged(RepeatMode state);

    void onTrebleChanged(double treble);

    void onModeChanged(ShuffleType mode);
}
