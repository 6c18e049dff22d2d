package app.reply;

/**
 * One of a media2 SessionPlayer's registered callbacks with the executor it is called on (the player keeps
 * them as pairs); value and payload are the callback too, as some callers name it.
 */
public final class ReplyHolder {
    public final Object callback;
    public final Object value;
    public final Object payload;
    public final Object executor;

    public ReplyHolder(Object callback, Object executor) {
        this.callback = callback;
        this.value = callback;
        this.payload = callback;
        this.executor = executor;
    }
}
