// Stand-in for Unity Ads' ScarAdMetadata (renamed adrequest.AdRequestInfo): which placement and GMA ad unit a load is for.
package adrequest;

public class AdRequestInfo {
    private final String placementId;
    private final String queryId;
    private final String adUnitId;
    private final String adString;
    private final int videoLengthMs;

    public AdRequestInfo(String placementId, String queryId, String adUnitId, String adString, int videoLengthMs) {
        this.placementId = placementId;
        this.queryId = queryId;
        this.adUnitId = adUnitId;
        this.adString = adString;
        this.videoLengthMs = videoLengthMs;
    }

    public String getPlacementId() { return placementId; }

    public String getAdUnitId() { return adUnitId; }
}
