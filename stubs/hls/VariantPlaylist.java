// Stand-in for ExoPlayer's HlsMediaPlaylist (hls.VariantPlaylist); no members are called.
package hls;

public class VariantPlaylist {
}
