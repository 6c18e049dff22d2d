package app.library;

/** A MusicPlugin listening to the library (held in LibraryManager.listeners): told when a scan starts and ends. */
public final class PluginListener {
    public final MusicPlugin plugin;

    public PluginListener(MusicPlugin plugin) {
        this.plugin = plugin;
    }
}
