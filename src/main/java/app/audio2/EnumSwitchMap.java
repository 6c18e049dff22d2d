/*
 * Holds one precomputed int table that turns enum ordinals into switch case numbers. Each table is
 * sized from the enum's allValues(), chosen ordinal slots get case numbers 1 or 2, and every other
 * slot stays 0, which matches no case.
 */
package app.audio2;

import app.cache.convert.WidgetHelper;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$app$audio2$PlayerState;

    // Only the ShuffleType table ends up in the field; the other two tables are built and discarded.
    static {
        // For example, ordinal 2 maps to case 1 and ordinal 1 to case 2. Each store sits in its
        // own try, so a failure on one slot does not stop the next.
        int[] playerStateMap = new int[PlaybackState.allValues().length];
        try {
            playerStateMap[2] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            PlaybackState stopped = PlaybackState.Stopped;
            playerStateMap[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        int[] playbackStateMap = new int[RepeatMode.allValues().length];
        try {
            playbackStateMap[2] = 1;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            WidgetHelper companion = RepeatMode.companion;
            playbackStateMap[1] = 2;
        } catch (NoSuchFieldError unused4) {
        }
        int[] shuffleTypeMap = new int[ShuffleType.allValues().length];
        try {
            shuffleTypeMap[0] = 1;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$audio2$PlayerState = shuffleTypeMap;
    }
}
