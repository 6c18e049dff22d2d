// Stand-in for Media3's legacy Subtitle (subtitle.Subtitle): what a parser emitted for one file.
package subtitle;

import java.util.List;

public class Subtitle {
    public final List<Object> cues;

    public Subtitle(List<Object> cues) {
        this.cues = cues;
    }
}
