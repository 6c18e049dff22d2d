// Stand-in for Media3's SubtitleParser.OutputOptions (subtitle.ParseOptions).
package subtitle;

public final class ParseOptions {
    public static final ParseOptions ALL = new ParseOptions(-9223372036854775807L, false);

    public final long startTimeUs;
    public final boolean outputAllCues;

    /**
     * Public here, unlike Media3's private constructor.
     */
    public ParseOptions(long startTimeUs, boolean outputAllCues) {
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }
}
