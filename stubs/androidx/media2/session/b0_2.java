// Stand-in for androidx.media2.session.MediaSessionServiceStub (obfuscated as b0_2): the binder a media controller
// connects to; closed when the service is destroyed.
package androidx.media2.session;

import android.os.Binder;

public class b0_2 extends Binder implements AutoCloseable {
    public y_2<?> serviceImpl;

    public b0_2(y_2<?> serviceImpl) {
        this.serviceImpl = serviceImpl;
    }

    @Override
    public void close() {
        serviceImpl = null;
    }
}
