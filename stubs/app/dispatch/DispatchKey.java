// Stand-in for a library binding key (app.dispatch.DispatchKey): its code.
package app.dispatch;

public class DispatchKey {
    public final int code;

    public DispatchKey(int code) {
        this.code = code;
    }
}
