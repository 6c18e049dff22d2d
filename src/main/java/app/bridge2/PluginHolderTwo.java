/*
 * Holds one FileFlutterChannel reference given to the constructor; nothing else.
 */
package app.bridge2;

public final class PluginHolderTwo {
    public final FileFlutterChannel plugin;

    public PluginHolderTwo(FileFlutterChannel plugin) {
        this.plugin = plugin;
    }
}
