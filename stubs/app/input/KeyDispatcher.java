// Stand-in for a library key dispatcher (app.input.KeyDispatcher).
package app.input;

public interface KeyDispatcher {
    void onKey(boolean down, int which, int index, long eventTime);
}
