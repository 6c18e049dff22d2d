/*
 * Receives a playlist change kind, or an update carrying old and new lengths and its
 * PlaylistUpdateType.
 */
package app.audio2;

public interface PlaylistListener {
    void onChangeType(PlaylistChangeType playlistChangeType);

    void onPlaylistUpdate(int oldLength, int newLength, PlaylistUpdateType playlistUpdateType);
}
