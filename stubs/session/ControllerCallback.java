// Stand-in for media2's IMediaController callback (session.ControllerCallback) as the merged fragments call it.
package session;

import android.os.RemoteException;

public interface ControllerCallback {
    void onSeekCompleted(int seq, long eventTimeMs, long positionMs, long seekPositionMs) throws RemoteException;
}
