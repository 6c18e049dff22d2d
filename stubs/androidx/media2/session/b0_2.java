// Stand-in for androidx.media2.session.MediaSessionServiceStub (obfuscated as b0_2): the binder a media controller
// connects to; closed when the service is destroyed.
package androidx.media2.session;

import android.os.Binder;

import me.tortalor.capricciolib.audio.AudioMediaLibraryService;

public class b0_2 extends Binder implements AutoCloseable {
    public y_2<?> serviceImpl;

    public b0_2(y_2<?> serviceImpl) {
        this.serviceImpl = serviceImpl;
    }

    /** connect: the service's session (the one its onCreate built) is added to the service before it takes the controller. */
    public void connect() {
        y_2<?> impl = serviceImpl;
        Object service = impl == null ? null : impl.b();
        if (service instanceof AudioMediaLibraryService) {
            x_2 session = ((AudioMediaLibraryService) service).getMediaSession();
            if (session != null) {
                ((AudioMediaLibraryService) service).addSession(session);
            }
        }
    }

    @Override
    public void close() {
        serviceImpl = null;
    }
}
