package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import app.audio2.PlaybackEngine

// Pauses playback when the audio output becomes noisy (headphones unplugged). The media service registers one
// (owner, kind) while it plays; the manifest declares it too.
class BecomingNoisyReceiver(val owner: Any?, val kind: Int) : BroadcastReceiver() {
    constructor() : this(null, 0)

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            PlaybackEngine.pause(false)
        }
    }
}
