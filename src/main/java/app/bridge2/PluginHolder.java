package app.bridge2;

public final class PluginHolder {
    public final PluginHost plugin;

    public PluginHolder(PluginHost plugin) {
        this.plugin = plugin;
    }
}
