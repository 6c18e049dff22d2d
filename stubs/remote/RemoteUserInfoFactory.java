// Stand-in for androidx.media's MediaSessionManager.RemoteUserInfo construction (R8-outlined as remote.RemoteUserInfoFactory).
package remote;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoFactory {
    private RemoteUserInfoFactory() {
    }

    public static MediaSessionManager.RemoteUserInfo create(int pid, int uid, String packageName) {
        return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
