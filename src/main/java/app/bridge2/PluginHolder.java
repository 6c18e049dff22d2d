/*
 * Holds one FileFlutterChannel reference set at construction, with no other behaviour.
 */
package app.bridge2;

public final class PluginHolder {
    public final FileFlutterChannel plugin;

    public PluginHolder(FileFlutterChannel plugin) {
        this.plugin = plugin;
    }
}
