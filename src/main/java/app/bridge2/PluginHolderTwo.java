package app.bridge2;

public final class PluginHolderTwo {
    public final PluginHost plugin;

    public PluginHolderTwo(PluginHost plugin) {
        this.plugin = plugin;
    }
}
