// Stand-in for a library key state (app.keyboard.KeyState): which key and its index.
package app.keyboard;

public class KeyState {
    public int which;
    public int index;
}
