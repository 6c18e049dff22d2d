// Stand-in for ExoPlayer's MediaSourceList.ForwardingEventListener (forwarding.ForwardingEventListener): its owning list.
package forwarding;

public class ForwardingEventListener {
    public final Object owner;

    public ForwardingEventListener(Object owner) {
        this.owner = owner;
    }
}
