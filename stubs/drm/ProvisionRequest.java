// Stand-in for ExoPlayer's ExoMediaDrm.ProvisionRequest (plain; no members are called).
package drm;

public class ProvisionRequest {
}
