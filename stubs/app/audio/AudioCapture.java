// Stand-in for an audio-capture loop's state (app.audio.AudioCapture): the recorder and the stream matcher it feeds.
package app.audio;

import android.media.AudioRecord;

public class AudioCapture {
    /** ShazamKit's StreamingSession as the capture loop feeds it */
    public interface StreamSink {
        void matchStream(byte[] audioData, int length, long timestampInMs);
    }

    public volatile boolean running;
    public AudioRecord recorder;
    public StreamSink callback;
}
