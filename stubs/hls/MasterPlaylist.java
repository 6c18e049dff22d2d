// Stand-in for ExoPlayer's HlsMultivariantPlaylist (hls.MasterPlaylist); no members are called.
package hls;

public class MasterPlaylist {
}
