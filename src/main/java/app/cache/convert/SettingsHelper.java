package app.cache.convert;

/** The companion object of a settings enum (EffectType); kind tells whose it is. It holds nothing else. */
public final class SettingsHelper {
    public final int kind;

    public SettingsHelper(int kind) {
        this.kind = kind;
    }
}
