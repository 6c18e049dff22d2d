// Stand-in for ExoPlayer's ExoMediaDrm key-status listener owner (plain; no members are called).
package playback;

public class SessionOwner {
}
