// Stand-in for ExoPlayer's ExoMediaDrm.KeyRequest (plain; no members are called).
package drm;

public class KeyRequest {
}
