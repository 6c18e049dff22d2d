// Stand-in for ExoPlayer's DecoderReuseEvaluation (plain).
package app.media.player;

public class DecoderReuseEvaluation {
}
