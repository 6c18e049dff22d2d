// Stand-in for the audio_session Flutter plugin's audio-focus handler (merged into app.dispatch3.AudioFocusListener).
package focus;

public class AudioFocusHelper {
    public void abandonFocus() {
    }

    public void dispatchEvent(String method, int focusChange) {
    }
}
