// Stand-in for ExoPlayer's CueGroup (plain; no members are called).
package cues;

public class CueBatch {
}
