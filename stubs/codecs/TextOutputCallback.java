// Stand-in for ExoPlayer's TextOutput (codecs.TextOutputCallback).
package codecs;

import cues.CueBatch;

public interface TextOutputCallback {
    void dispatchCues(CueBatch cueGroup);
}
