/*
 * Runnable with two constructors that share the same fields. The first sets kind 0, and run then
 * calls B9.a with an OmidConfig, an index, an l9_2 and a count. The second sets kind 1, and run
 * then notifies every listener of a Playlist with a position, a duration and an update type.
 */
package app.dispatch3;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.B9;
import com.inmobi.media.l9_2;

import java.util.ArrayList;

import app.audio2.Playlist;
import app.audio2.PlaylistListener;
import app.audio2.PlaylistUpdateType;

public final class OmidTask implements Runnable {
	public final int kind;
	public final Object owner;
	public final int index;
	public final Object payload;
	public final int count;

    public OmidTask(AdConfig.OmidConfig owner, int index, l9_2 visibility, int count) {
        kind = 0;
        this.owner = owner;
        this.index = index;
        this.payload = visibility;
        this.count = count;
    }

    /**
     * This form stores positionMs in index and durationMs in count, so listeners receive position
     * first and duration second.
     */
    public OmidTask(Playlist playlist, int positionMs, int durationMs, PlaylistUpdateType updateType) {
        kind = 1;
        owner = playlist;
        index = positionMs;
        count = durationMs;
        payload = updateType;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            l9_2 payload = (l9_2) this.payload;
            B9.a((AdConfig.OmidConfig) owner, index, payload, count);
        } else {
            // The listeners list is iterated directly, so it must not change while run walks it,
            // or the ArrayList iterator throws ConcurrentModificationException.
            for (PlaylistListener playlistListener : (ArrayList<PlaylistListener>) ((Playlist) owner).listeners) {
                int count = this.count;
                PlaylistUpdateType payload = (PlaylistUpdateType) this.payload;
                playlistListener.onPlaylistUpdate(index, count, payload);
            }
        }
    }
}
