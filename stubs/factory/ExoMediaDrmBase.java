// Stand-in for ExoPlayer's ExoMediaDrm (factory.ExoMediaDrmBase), as DummyExoMediaDrm implements it.
package factory;

import android.media.MediaDrmException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import drm.KeyRequest;
import drm.ProvisionRequest;
import mediacrypto.CryptoSettings;
import playback.SessionOwner;

public interface ExoMediaDrmBase {
    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    /**
     * Unlike ExoMediaDrm's getKeyRequest, this takes only the scope and returns CryptoSettings;
     * getKeyRequestWithOptions below has the real one's parameters.
     */
    CryptoSettings getKeyRequest(byte[] scope);

    KeyRequest getKeyRequestWithOptions(byte[] scope, List<?> schemeDatas, int keyType, HashMap<String, String> optionalParameters);

    byte[] provideKeyResponse(byte[] scope, byte[] response);

    ProvisionRequest getProvisionRequest();

    void provideProvisionResponse(byte[] response);

    Map<String, String> queryKeyStatus(byte[] sessionId);

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    /** requiresSecureDecoder(mimeType, sessionId) */
    boolean verifyCrypto(String mimeType, byte[] sessionId);

    /** setOnKeyStatusChangeListener: the key status of a session changed. */
    void onKeyStatusChanged(byte[] sessionId, SessionOwner owner);

    /** getCryptoType() */
    int getDefaultMode();

    void release();
}
