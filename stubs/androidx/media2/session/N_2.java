// Stand-in for an androidx.media2.session controller-callback task (obfuscated as N_2): runs against a controller callback.
package androidx.media2.session;

import android.os.RemoteException;

import session.ControllerCallback;

public interface N_2 {
    void t(ControllerCallback callback, int seq) throws RemoteException;
}
