// Stand-in for ExoPlayer's AudioRendererEventListener.EventDispatcher (app.media.audio.AudioEventDispatcher).
package app.media.audio;

import app.media.player.PlayerImpl;

public class AudioEventDispatcher {
    public final PlayerImpl.ComponentListener listener;

    /**
     * Takes no Handler, unlike ExoPlayer's dispatcher.
     */
    public AudioEventDispatcher(PlayerImpl.ComponentListener listener) {
        this.listener = listener;
    }
}
