// Stand-in for media2's sequential future (obfuscated as androidx.media2.session.J_2): done once every given future is,
// with the last one's result.
package androidx.media2.session;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class J_2 extends AbstractFuture<Object> {
    public J_2(Executor executor, ListenableFuture<?>[] futures) {
        setFuture(Futures.whenAllComplete(futures).call(
                () -> futures.length == 0 ? null : Futures.getDone(futures[futures.length - 1]), executor));
    }
}
