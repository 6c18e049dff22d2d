// Stand-in for ExoPlayer's MediaSource.MediaPeriodId (app.media.source.MediaPeriodId; media.MediaPeriodId points here).
package app.media.source;

public class MediaPeriodId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
        this.periodUid = periodUid;
        this.windowSequenceNumber = windowSequenceNumber;
    }
}
