// Stand-in for Media3's Consumer<CuesWithTiming> (util.CueConsumer).
package util;

public interface CueConsumer {
    void accept(Object cues);
}
