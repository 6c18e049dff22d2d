// Stand-in for a Flutter plugin's status event (merged under app.media.drm), sent on its event sink.
package app.media.drm;

public class StatusEvent {
}
