// Stand-in for ExoPlayer's HlsPlaylistParserFactory (hls.PlaylistParserFactory).
package hls;

import upstream.LoadableParser;

public interface PlaylistParserFactory {
    LoadableParser createParser();

    LoadableParser createParserFor(MasterPlaylist multivariantPlaylist, VariantPlaylist previousMediaPlaylist);
}
