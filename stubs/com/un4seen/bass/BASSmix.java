// Stand-in for the BASS audio library (un4seen.com): BASSmix, the mixer add-on; the mixing itself is in BASS.java.
//
// A mixer is a stream that pulls its decoding sources while it plays (see BASS.java); a source's position is its own
// decoding position, and BASS_Mixer_ChannelGetData looks ahead from it.
package com.un4seen.bass;

import java.nio.ByteBuffer;

public class BASSmix {

    // BASS_Mixer_StreamCreate flags
    public static final int BASS_MIXER_NONSTOP = 0x20000;

    // BASS_Mixer_StreamAddChannel flags
    public static final int BASS_MIXER_CHAN_BUFFER = 0x2000;
    public static final int BASS_MIXER_CHAN_PAUSE = 0x20000;

    // Envelope types and flags
    public static final int BASS_MIXER_ENV_FREQ = 1;
    public static final int BASS_MIXER_ENV_VOL = 2;
    public static final int BASS_MIXER_ENV_PAN = 3;
    public static final int BASS_MIXER_ENV_LOOP = 0x10000;
    public static final int BASS_MIXER_ENV_REMOVE = 0x20000;

    // Sync fired when an envelope reaches its last node
    public static final int BASS_SYNC_MIXER_ENVELOPE = 0x10200;

    /** An envelope node: a position in the mixer's bytes and the value there. */
    public static class BASS_MIXER_NODE {
        public long pos;
        public float value;
    }

    public static int BASS_Mixer_StreamCreate(int freq, int chans, int flags) {
        return BASS.mixerCreate(freq, chans, flags);
    }

    public static boolean BASS_Mixer_StreamAddChannel(int handle, int channel, int flags) {
        synchronized (BASS.LOCK) {
            BASS.Chan m = BASS.chan(handle);
            BASS.Chan c = BASS.chan(channel);
            if (!(m instanceof BASS.Mixer) || c == null || c == m) return BASS.fail(BASS.BASS_ERROR_HANDLE);
            if (!c.decode()) return BASS.fail(BASS.BASS_ERROR_DECODE);
            if (c.owner != null) return BASS.fail(BASS.BASS_ERROR_ALREADY);
            c.owner = (BASS.Mixer) m;
            c.mixFlags = flags;
            c.mixCarry = 0;
            c.envelope = null;
            ((BASS.Mixer) m).sources.add(c);
            return BASS.ok();
        }
    }

    public static boolean BASS_Mixer_ChannelRemove(int handle) {
        synchronized (BASS.LOCK) {
            BASS.Chan c = source(handle);
            if (c == null) return false;
            c.owner.sources.remove(c);
            c.owner = null;
            c.envelope = null;
            c.syncs.removeIf(s -> s.mixer);
            return BASS.ok();
        }
    }

    public static int BASS_Mixer_StreamGetChannels(int handle, int[] channels, int count) {
        synchronized (BASS.LOCK) {
            BASS.Chan m = BASS.chan(handle);
            if (!(m instanceof BASS.Mixer)) return (int) BASS.failLong(BASS.BASS_ERROR_HANDLE);
            java.util.List<BASS.Chan> sources = ((BASS.Mixer) m).sources;
            BASS.ok();
            if (channels == null) return sources.size();
            int n = Math.min(Math.min(count, channels.length), sources.size());
            for (int i = 0; i < n; i++) channels[i] = sources.get(i).handle;
            return n;
        }
    }

    public static long BASS_Mixer_ChannelGetPosition(int handle, int mode) {
        synchronized (BASS.LOCK) {
            if (source(handle) == null) return -1;
            return BASS.position(handle, mode);
        }
    }

    public static boolean BASS_Mixer_ChannelSetPosition(int handle, long pos, int mode) {
        synchronized (BASS.LOCK) {
            BASS.Chan c = source(handle);
            if (c == null) return false;
            c.mixCarry = 0;
            return BASS.setPosition(c, pos, mode);
        }
    }

    public static int BASS_Mixer_ChannelSetSync(int handle, int type, long param, BASS.SYNCPROC proc, Object user) {
        synchronized (BASS.LOCK) {
            BASS.Chan c = source(handle);
            if (c == null) return 0;
            return BASS.addSync(c, type, param, proc, user, true);
        }
    }

    public static boolean BASS_Mixer_ChannelRemoveSync(int handle, int sync) {
        synchronized (BASS.LOCK) {
            return BASS.removeSync(BASS.chan(handle), sync);
        }
    }

    public static boolean BASS_Mixer_ChannelSetEnvelope(int handle, int type, BASS_MIXER_NODE[] nodes, int count) {
        synchronized (BASS.LOCK) {
            BASS.Chan c = source(handle);
            if (c == null) return false;
            int base = type & 0xffff;
            if (base < BASS_MIXER_ENV_FREQ || base > BASS_MIXER_ENV_PAN) return BASS.fail(BASS.BASS_ERROR_ILLTYPE);
            if (nodes == null || count <= 0) {
                // An empty node list clears the envelope only when it has the same base type, so
                // clearing pan leaves a volume envelope in place.
                if (c.envelope != null && (c.envelope.type & 0xffff) == base) c.envelope = null;
                return BASS.ok();
            }
            int n = Math.min(count, nodes.length);
            BASS.Envelope env = new BASS.Envelope();
            env.type = type;
            env.pos = new long[n];
            env.value = new float[n];
            for (int i = 0; i < n; i++) {
                env.pos[i] = nodes[i].pos;
                env.value[i] = nodes[i].value;
            }
            // This stub keeps one envelope per source, so a new envelope of any type replaces the
            // old one. Real BASSmix keeps frequency, volume and pan envelopes apart, so they can
            // apply at the same time.
            c.envelope = env;
            return BASS.ok();
        }
    }

    /** Sample data (or an FFT with a BASS_DATA_FFT flag) of a source, from its position on. */
    public static int BASS_Mixer_ChannelGetData(int handle, ByteBuffer buffer, int length) {
        synchronized (BASS.LOCK) {
            BASS.Chan c = source(handle);
            if (c == null) return -1;
            if ((c.mixFlags & BASS_MIXER_CHAN_BUFFER) == 0) return (int) BASS.failLong(BASS.BASS_ERROR_NOTAVAIL);
            return BASS.peekData(c, buffer, length);
        }
    }

    /** The channel if it is plugged into a mixer; otherwise BASS_ERROR_HANDLE is set. */
    private static BASS.Chan source(int handle) {
        BASS.Chan c = BASS.chan(handle);
        if (c == null || c.owner == null) {
            BASS.fail(BASS.BASS_ERROR_HANDLE);
            return null;
        }
        return c;
    }
}
