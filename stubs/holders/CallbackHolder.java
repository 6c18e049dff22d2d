// Stand-in for a library holder of a result callback (holders.CallbackHolder).
package holders;

public class CallbackHolder {
    public Object callback;
}
