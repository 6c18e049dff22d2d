package app.audio2;

// A change waiting in CustomEffectStore.pendingUpdates, applied when the store runs its pending updates.
public interface UpdateTask {
    void apply();
}
