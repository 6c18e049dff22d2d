// Stand-in for the BASS audio library (un4seen.com): BASS_FX, the add-on for tempo streams and effects; the tempo stream itself is in BASS.java.
package com.un4seen.bass;

public class BASS_FX {

    // Tempo stream attributes
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;

    // BASS_FX_TempoCreate flag: free the source with the tempo stream
    public static final int BASS_FX_FREESOURCE = 0x10000;

    // Effect types (BASS_ChannelSetFX)
    public static final int BASS_FX_BFX_VOLUME = 0x10003;

    public static class BASS_BFX_VOLUME {
        public int lChannel;
        public float fVolume;
    }

    /** A tempo stream over a decoding channel; BASS_ATTRIB_TEMPO (percent) changes its speed. */
    public static int BASS_FX_TempoCreate(int chan, int flags) {
        return BASS.tempoCreate(chan, flags);
    }
}
