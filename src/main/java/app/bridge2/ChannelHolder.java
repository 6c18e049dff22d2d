package app.bridge2;

/**
 * Keeps a reference to the channel so a nested runnable can reach it.
 */
public final class ChannelHolder {
    public final FileFlutterChannel this$0;

    public ChannelHolder(FileFlutterChannel fileFlutterChannel) {
        this.this$0 = fileFlutterChannel;
    }

    // The file channel, as the file-change listeners' runnable reads it.
    public FileFlutterChannel getChannel() {
        return this.this$0;
    }
}
