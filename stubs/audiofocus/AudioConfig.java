// Stand-in for an R8 API-outline helper (audiofocus.AudioConfig): AudioManager.abandonAudioFocusRequest on API 26+.
package audiofocus;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public final class AudioConfig {
    private AudioConfig() {
    }

    public static int abandonAudioFocusRequest(AudioManager audioManager, AudioFocusRequest request) {
        return audioManager.abandonAudioFocusRequest(request);
    }
}
