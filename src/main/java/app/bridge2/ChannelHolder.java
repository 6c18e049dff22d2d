package app.bridge2;

public final class ChannelHolder {
    public final FileFlutterChannel this$0;

    public ChannelHolder(FileFlutterChannel fileFlutterChannel) {
        this.this$0 = fileFlutterChannel;
    }
}
