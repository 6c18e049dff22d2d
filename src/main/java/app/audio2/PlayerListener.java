package app.audio2;

public interface PlayerListener {
    void play();

    void pause();

    void stop();

    void seekRange(Double from, Double to);

    void setRepeat(int indexA, int indexB, boolean enabled);

    void setShuffle(boolean enabled);

    void onState(PlaybackState playbackState);

    void onEnded();

    void onError(String message);

    void applyFilter(boolean flag, SeekMode seekMode, double amount, double from, double to);
}
