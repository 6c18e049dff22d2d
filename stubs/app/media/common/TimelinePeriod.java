// Stand-in for ExoPlayer's Timeline.Period (app.media.common.TimelinePeriod); no members are called.
package app.media.common;

public class TimelinePeriod {
}
