// Stand-in for ExoPlayer's MediaCodecUtil.MediaCodecListCompat as merged into app.media.drm.DummyMediaDrmAdapter
// (drm.ExoMediaDrmProvider): the device's codecs and their secure-playback features.
package drm;

import android.media.MediaCodecInfo;

public interface ExoMediaDrmProvider {
    int getCodecCount();

    MediaCodecInfo getCodecInfoAt(int index);

    boolean secureDecodersExplicit();

    /** isFeatureSupported("secure-playback", mimeType, capabilities) */
    boolean isSecurePlaybackSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    /** isFeatureRequired(feature, capabilities) */
    boolean isSecureDecoder(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
