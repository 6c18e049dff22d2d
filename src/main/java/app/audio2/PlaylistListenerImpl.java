/*
 * Implements PlaylistListener in two modes picked by kind. Kind 0 hands both events to private
 * handlers. Any other kind syncs the session player and the engine. A change kind sends the
 * current playlist and its metadata to each holder from SessionPlayerImpl.snapshotItems, on that
 * holder's own executor. A playlist update restarts playback when the engine's current entry no
 * longer matches the playlist's current item.
 */
package app.audio2;

import androidx.media2.common.MediaMetadata;

import app.reply.ReplyHolder;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class PlaylistListenerImpl implements PlaylistListener {
    public final int kind;

    public PlaylistListenerImpl(int i) {
        this.kind = i;
    }

    private final void onMetadataEvent(PlaylistChangeType playlistChangeType) {
    }

    private final void onReorderEvent(int offset, int length, PlaylistUpdateType playlistUpdateType) {
    }

    @Override // app.audio2.PlaylistListener
    public final void onChangeType(PlaylistChangeType playlistChangeType) {
        switch (this.kind) {
            case 0:
                onMetadataEvent(playlistChangeType);
                return;
            default:
                SessionPlayerImpl sessionPlayerImpl = SessionPlayerImpl.instance;
                // Playlist and metadata are read once before the loop, so every holder receives
                // the same pair.
                ArrayList list = sessionPlayerImpl.getPlaylist();
                MediaMetadata metadata = sessionPlayerImpl.getPlaylistMetadata();
                for (ReplyHolder holder : (ArrayList<ReplyHolder>) (ArrayList) SessionPlayerImpl.snapshotItems(sessionPlayerImpl)) {
                    ((Executor) holder.executor)
                            .execute(new io.flutter.plugins.firebase.crashlytics.d_2(holder, list, metadata, 23));
                }
                return;
        }
    }

    @Override // app.audio2.PlaylistListener
    public final void onPlaylistUpdate(int oldLength, int newLength, PlaylistUpdateType playlistUpdateType) {
        switch (this.kind) {
            case 0:
                onReorderEvent(oldLength, newLength, playlistUpdateType);
                return;
            default:
                PlaybackEngine playbackEngine = PlaybackEngine.instance;
                // The comparison runs under PlaybackEngine.lock. It returns early when there is no
                // current entry or when the entry still equals the playlist's current item.
                synchronized (PlaybackEngine.lock) {
                    MediaItem2 current = PlaybackEngine.currentEntry;
                    if (current == null) {
                        return;
                    }
                    if (current.equals(PlaybackEngine.playlist.getCurrentItem())) {
                        return;
                    }
                }
                // Reached only when the entries differ, and run outside the lock. If a reorder
                // makes B current while A is playing, manualSkip is cleared, A stops and B is
                // prepared and played.
                PlaybackEngine.manualSkip = false;
                PlaybackEngine.stopCurrent(false);
                PlaybackEngine.prepareAndPlay(false, null);
                return;
        }
    }
}
