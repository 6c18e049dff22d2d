// Stand-in for ExoPlayer's MediaSourceList (app.playback.MediaSourceList): the listener its sources' events go to.
package app.playback;

public class MediaSourceList {
    public Object eventListener;
}
