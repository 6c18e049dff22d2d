// Stand-in for androidx.webkit's peer factory lambda (app.concurrent.PeerFactory): makes the compat peer of a boundary
// object (kind 8: a JavaScript reply proxy).
package app.concurrent;

import java.util.concurrent.Callable;

import app.webkit.ReplyProxy;

public class PeerFactory implements Callable<Object> {
    public final Object boundary;
    public final int kind;

    public PeerFactory(Object boundary, int kind) {
        this.boundary = boundary;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new ReplyProxy(boundary);
    }
}
