// Stand-in for the BASS audio library (un4seen.com): the Java side of BASS for Android, with no native code and no sound card.
//
// What it does:
// - Handles: streams, tempo streams (BASS_FX), mixers (BASSmix), syncs, DSPs, FX and plugins get non-zero handles;
//   BASS_ErrorGetCode answers the error of the calling thread's last call, with BASS's own codes.
// - Decoding: PCM WAV (8/16/24/32-bit integer, 32/64-bit float, also WAVE_FORMAT_EXTENSIBLE) is read for real from a
//   path, a ParcelFileDescriptor, an Asset, user file procs (BASS_StreamCreateFileUser; BUFFERPUSH streams then take
//   BASS_StreamPutFileData) and http(s) URLs. A stream gives 16-bit samples, or 32-bit float with BASS_SAMPLE_FLOAT,
//   or 8-bit with BASS_SAMPLE_8BITS, as BASS does. Any other file answers BASS_ERROR_FILEFORM (a RIFF WAVE with
//   another codec BASS_ERROR_CODEC), a missing file BASS_ERROR_FILEOPEN.
// - Playing: a "device" thread started by BASS_Init stands for the sound card. Every 10 ms it pulls the elapsed
//   wall-clock time's worth of frames through each playing channel (a mixer pulls its sources; a tempo stream pulls
//   its source), calls the DSPs on the data (under the stand-in's lock, as BASS holds a channel's lock for them),
//   fires POS/END/SLIDE/mixer-envelope syncs after it lets go of the lock, and throws the sound away. So positions
//   advance with time while a channel plays, and only then; decoding channels move only by that and by SetPosition.
//   The system property bass.stub.realtime=false stops playing channels from advancing (slides still end), for runs
//   that need positions to stay put.
// - Simplified: FX parameters are kept but not applied; BASS_ATTRIB_TEMPO changes the speed with a crude granular
//   stretch (blocks dropped or repeated), TEMPO_PITCH and the tempo options are kept only; a mixer converts rates
//   by picking the nearest frame; user file streams buffer the whole file in memory; attribute slides run on wall
//   time; BASS_Mixer_ChannelGetData looks ahead from the source's position without moving it (no DSP applied).
package com.un4seen.bass;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BASS {

    // Error codes (BASS_ErrorGetCode)
    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_FORMAT = 6;
    public static final int BASS_ERROR_POSITION = 7;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_ALREADY = 14;
    public static final int BASS_ERROR_NOTAUDIO = 17;
    public static final int BASS_ERROR_ILLTYPE = 19;
    public static final int BASS_ERROR_ILLPARAM = 20;
    public static final int BASS_ERROR_DEVICE = 23;
    public static final int BASS_ERROR_NOPLAY = 24;
    public static final int BASS_ERROR_NOTFILE = 27;
    public static final int BASS_ERROR_NOTAVAIL = 37;
    public static final int BASS_ERROR_DECODE = 38;
    public static final int BASS_ERROR_TIMEOUT = 40;
    public static final int BASS_ERROR_FILEFORM = 41;
    public static final int BASS_ERROR_CODEC = 44;
    public static final int BASS_ERROR_ENDED = 45;
    public static final int BASS_ERROR_PROTOCOL = 48;

    // Configuration options (BASS_SetConfig/GetConfig)
    public static final int BASS_CONFIG_BUFFER = 0;
    public static final int BASS_CONFIG_NET_TIMEOUT = 11;
    public static final int BASS_CONFIG_NET_READTIMEOUT = 37;
    public static final int BASS_CONFIG_FLOAT = 54;

    // Sample and stream flags
    public static final int BASS_SAMPLE_8BITS = 1;
    public static final int BASS_SAMPLE_FLOAT = 256;
    public static final int BASS_STREAM_AUTOFREE = 0x40000;
    public static final int BASS_STREAM_BLOCK = 0x100000;
    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_ASYNCFILE = 0x40000000;

    // BASS_StreamCreateFileUser file systems
    public static final int STREAMFILE_NOBUFFER = 0;
    public static final int STREAMFILE_BUFFER = 1;
    public static final int STREAMFILE_BUFFERPUSH = 2;

    // BASS_StreamGetFilePosition modes
    public static final int BASS_FILEPOS_CURRENT = 0;
    public static final int BASS_FILEPOS_DOWNLOAD = 1;
    public static final int BASS_FILEPOS_END = 2;
    public static final int BASS_FILEPOS_START = 3;
    public static final int BASS_FILEPOS_CONNECTED = 4;
    public static final int BASS_FILEPOS_BUFFER = 5;
    public static final int BASS_FILEPOS_SIZE = 8;
    public static final int BASS_FILEPOS_AVAILABLE = 10;

    // Sync types and flags
    public static final int BASS_SYNC_POS = 0;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_SYNC_META = 4;
    public static final int BASS_SYNC_SLIDE = 5;
    public static final int BASS_SYNC_OGG_CHANGE = 12;
    public static final int BASS_SYNC_THREAD = 0x20000000;
    public static final int BASS_SYNC_MIXTIME = 0x40000000;
    public static final int BASS_SYNC_ONETIME = 0x80000000;

    // BASS_ChannelIsActive answers
    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_ACTIVE_STALLED = 2;
    public static final int BASS_ACTIVE_PAUSED = 3;
    public static final int BASS_ACTIVE_PAUSED_DEVICE = 4;

    // Channel attributes
    public static final int BASS_ATTRIB_FREQ = 1;
    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_ATTRIB_PAN = 3;

    // BASS_ChannelGetData flags
    public static final int BASS_DATA_FLOAT = 0x40000000;
    public static final int BASS_DATA_FFT256 = 0x80000000;
    public static final int BASS_DATA_FFT512 = 0x80000001;
    public static final int BASS_DATA_FFT1024 = 0x80000002;
    public static final int BASS_DATA_FFT_NOWINDOW = 0x20;

    // Position modes
    public static final int BASS_POS_BYTE = 0;

    // FX types (BASS_ChannelSetFX)
    public static final int BASS_FX_DX8_CHORUS = 0;
    public static final int BASS_FX_DX8_DISTORTION = 2;
    public static final int BASS_FX_DX8_ECHO = 3;
    public static final int BASS_FX_DX8_FLANGER = 4;
    public static final int BASS_FX_DX8_PARAMEQ = 7;
    public static final int BASS_FX_DX8_REVERB = 8;
    public static final int BASS_FX_VOLUME = 9;

    /** Output device information (BASS_GetInfo). */
    public static class BASS_INFO {
        public int flags;
        public int minbuf;
        public int latency;
        public int initflags;
        public int speakers;
        public int freq;
    }

    public static class BASS_DX8_CHORUS {
        public float fWetDryMix;
        public float fDepth;
        public float fFeedback;
        public float fFrequency;
        public int lWaveform;
        public float fDelay;
        public int lPhase;
    }

    public static class BASS_DX8_DISTORTION {
        public float fGain;
        public float fEdge;
        public float fPostEQCenterFrequency;
        public float fPostEQBandwidth;
        public float fPreLowpassCutoff;
    }

    public static class BASS_DX8_ECHO {
        public float fWetDryMix;
        public float fFeedback;
        public float fLeftDelay;
        public float fRightDelay;
    }

    public static class BASS_DX8_FLANGER {
        public float fWetDryMix;
        public float fDepth;
        public float fFeedback;
        public float fFrequency;
        public int lWaveform;
        public float fDelay;
        public int lPhase;
    }

    public static class BASS_DX8_PARAMEQ {
        public float fCenter;
        public float fBandwidth;
        public float fGain;
    }

    public static class BASS_DX8_REVERB {
        public float fInGain;
        public float fReverbMix;
        public float fReverbTime;
        public float fHighFreqRTRatio;
    }

    /** A file in the app's assets, for BASS_StreamCreateFile. */
    public static class Asset {
        public AssetManager manager;
        public String file;

        public Asset(AssetManager manager, String file) {
            this.manager = manager;
            this.file = file;
        }
    }

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DSPPROC {
        void DSPPROC(int handle, int channel, ByteBuffer buffer, int length, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    public interface BASS_FILEPROCS {
        void FILECLOSEPROC(Object user);

        long FILELENPROC(Object user);

        int FILEREADPROC(ByteBuffer buffer, int length, Object user);

        boolean FILESEEKPROC(long offset, Object user);
    }

    // ───────────────────────────── engine state ─────────────────────────────

    static final Object LOCK = new Object();
    static final Map<Integer, Chan> CHANS = new LinkedHashMap<>();
    static final Map<Integer, Fx> FXS = new HashMap<>();
    static final Map<String, Integer> PLUGINS = new HashMap<>();
    static final Map<Integer, Object> CONFIG = new HashMap<>();
    static int nextHandle = 0x10001;
    static boolean initialized;
    static boolean devicePaused;
    static int deviceFreq;
    static int deviceFlags;
    static int deviceGeneration;

    private static final ThreadLocal<int[]> ERROR = ThreadLocal.withInitial(() -> new int[1]);

    static boolean ok() {
        ERROR.get()[0] = BASS_OK;
        return true;
    }

    static boolean fail(int code) {
        ERROR.get()[0] = code;
        return false;
    }

    static int failInt(int code) {
        ERROR.get()[0] = code;
        return 0;
    }

    static long failLong(int code) {
        ERROR.get()[0] = code;
        return -1;
    }

    static int newHandle() {
        return nextHandle++;
    }

    static Chan chan(int handle) {
        return CHANS.get(handle);
    }

    static int register(Chan c) {
        CHANS.put(c.handle, c);
        ok();
        return c.handle;
    }

    static int configInt(int option, int def) {
        Object v = CONFIG.get(option);
        return v instanceof Integer ? (Integer) v : def;
    }

    // ───────────────────────────── channels ─────────────────────────────

    /** A sync set on a channel (BASS_ChannelSetSync or BASS_Mixer_ChannelSetSync). */
    static final class Sync {
        int handle;
        int type;
        long param;
        SYNCPROC proc;
        Object user;
        boolean mixer;

        int base() {
            return type & ~(BASS_SYNC_THREAD | BASS_SYNC_MIXTIME | BASS_SYNC_ONETIME);
        }
    }

    static final class Dsp {
        int handle;
        DSPPROC proc;
        Object user;
        int priority;
    }

    static final class Fx {
        int handle;
        Chan owner;
        int type;
        int priority;
        Object params;
    }

    static final class Slide {
        int attrib;
        float from;
        float to;
        long start;
        long nanos;

        float value(long now) {
            double f = Math.min(1.0, (now - start) / (double) nanos);
            return (float) (from + (to - from) * f);
        }
    }

    /** A mixer envelope (BASS_Mixer_ChannelSetEnvelope); positions are in the mixer's bytes since it was set. */
    static final class Envelope {
        int type;
        long[] pos;
        float[] value;
        long at;
        boolean done;

        float neutral(Chan source) {
            int t = type & 0xffff;
            return t == BASSmix.BASS_MIXER_ENV_VOL ? 1f : t == BASSmix.BASS_MIXER_ENV_FREQ ? source.freq : 0f;
        }

        // Before the first node the value runs from the neutral one (full volume, centre, source rate) at 0.
        float value(Chan source) {
            long prevPos = 0;
            float prev = neutral(source);
            for (int i = 0; i < pos.length; i++) {
                if (at < pos[i]) {
                    double f = pos[i] == prevPos ? 1 : (at - prevPos) / (double) (pos[i] - prevPos);
                    return (float) (prev + (value[i] - prev) * f);
                }
                prevPos = pos[i];
                prev = value[i];
            }
            return prev;
        }
    }

    /** What one pull through the channels owes: the syncs to call once the lock is let go. */
    static final class Render {
        final List<Runnable> fire = new ArrayList<>();
    }

    abstract static class Chan {
        final int handle = newHandle();
        int freq;
        int chans;
        int flags;
        int state = BASS_ACTIVE_STOPPED;
        boolean ended;
        boolean freed;
        double playCarry;
        Mixer owner;
        int mixFlags;
        double mixCarry;
        Envelope envelope;
        final Map<Integer, Float> attribs = new HashMap<>();
        final List<Slide> slides = new ArrayList<>();
        final List<Sync> syncs = new ArrayList<>();
        final List<Dsp> dsps = new ArrayList<>();
        final List<Fx> fxs = new ArrayList<>();

        boolean decode() {
            return (flags & BASS_STREAM_DECODE) != 0;
        }

        int bps() {
            return (flags & BASS_SAMPLE_FLOAT) != 0 ? 4 : (flags & BASS_SAMPLE_8BITS) != 0 ? 1 : 2;
        }

        int frameBytes() {
            return chans * bps();
        }

        /** Position in frames. */
        abstract long position();

        abstract boolean seek(long frame);

        /** Length in frames, -1 when unknown. */
        long length() {
            return -1;
        }

        /** Reads up to n frames (interleaved floats) from the position on; r is null for a look-ahead. */
        abstract int read(float[] out, int n, Render r);

        abstract Object mark();

        abstract void reset(Object mark);

        boolean atEnd() {
            long len = length();
            return len >= 0 && position() >= len;
        }

        boolean stalled() {
            return false;
        }

        /** Lets go of files and sources; returns work to do outside the lock (close callbacks), or null. */
        Runnable close() {
            return null;
        }

        float attr(int attrib, float def) {
            long now = System.nanoTime();
            for (Slide s : slides) {
                if (s.attrib == attrib) return s.value(now);
            }
            Float v = attribs.get(attrib);
            return v != null ? v : def;
        }
    }

    /** A WAV decoded from a source of bytes. */
    static final class Wav {
        int tag;
        int chans;
        int freq;
        int bits;
        int align;
        long dataStart;
        long dataBytes = -1;
    }

    /** Bytes of a file, read where asked. */
    interface Src {
        int read(long at, byte[] b, int off, int len);

        /** Bytes present now. */
        long available();

        /** Total bytes when known, else -1. */
        long size();

        boolean complete();

        void close();
    }

    static final class FileSrc implements Src {
        final FileChannel channel;
        final long base;
        final long size;
        final AutoCloseable owner;

        FileSrc(FileChannel channel, long base, long size, AutoCloseable owner) {
            this.channel = channel;
            this.base = base;
            this.size = size;
            this.owner = owner;
        }

        @Override
        public int read(long at, byte[] b, int off, int len) {
            if (at >= size) return 0;
            len = (int) Math.min(len, size - at);
            ByteBuffer bb = ByteBuffer.wrap(b, off, len);
            try {
                int total = 0;
                while (bb.hasRemaining()) {
                    int r = channel.read(bb, base + at + total);
                    if (r <= 0) break;
                    total += r;
                }
                return total;
            } catch (IOException e) {
                return 0;
            }
        }

        @Override
        public long available() {
            return size;
        }

        @Override
        public long size() {
            return size;
        }

        @Override
        public boolean complete() {
            return true;
        }

        @Override
        public void close() {
            try {
                if (owner != null) owner.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Bytes held in memory, appended to while they arrive (assets, user file procs, pushed data, downloads). */
    static final class MemSrc implements Src {
        byte[] data = new byte[65536];
        int count;
        long total = -1;
        boolean complete;
        volatile boolean closed;
        long offset;

        synchronized void append(byte[] b, int off, int len) {
            if (count + len > data.length) data = Arrays.copyOf(data, Math.max(data.length * 2, count + len));
            System.arraycopy(b, off, data, count, len);
            count += len;
            notifyAll();
        }

        synchronized void finish() {
            complete = true;
            notifyAll();
        }

        @Override
        public synchronized int read(long at, byte[] b, int off, int len) {
            if (at >= count) return 0;
            int n = (int) Math.min(len, count - at);
            System.arraycopy(data, (int) at, b, off, n);
            return n;
        }

        @Override
        public synchronized long available() {
            return count;
        }

        @Override
        public synchronized long size() {
            return complete ? count : total;
        }

        @Override
        public synchronized boolean complete() {
            return complete;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    /** A decoded WAV stream. */
    static final class WavStream extends Chan {
        final Src src;
        final Wav wav;
        final BASS_FILEPROCS procs;
        final Object procsUser;
        final int system;
        long pos;
        byte[] raw = new byte[0];

        WavStream(Src src, Wav wav, int flags, BASS_FILEPROCS procs, Object procsUser, int system) {
            this.src = src;
            this.wav = wav;
            this.freq = wav.freq;
            this.chans = wav.chans;
            this.flags = flags;
            this.procs = procs;
            this.procsUser = procsUser;
            this.system = system;
        }

        @Override
        long position() {
            return pos;
        }

        @Override
        boolean seek(long frame) {
            pos = frame;
            return true;
        }

        @Override
        long length() {
            long room = src.size() >= 0 ? src.size() - wav.dataStart : -1;
            long bytes = wav.dataBytes;
            if (bytes < 0 || (room >= 0 && room < bytes)) bytes = room;
            return bytes < 0 ? -1 : bytes / wav.align;
        }

        @Override
        boolean atEnd() {
            long len = length();
            if (len >= 0) return pos >= len;
            return src.complete() && wav.dataStart + pos * wav.align >= src.available();
        }

        @Override
        boolean stalled() {
            return !atEnd() && !src.complete() && wav.dataStart + (pos + 1) * wav.align > src.available();
        }

        @Override
        int read(float[] out, int n, Render r) {
            long len = length();
            int want = len >= 0 ? (int) Math.max(0, Math.min(n, len - pos)) : n;
            int bytes = want * wav.align;
            if (raw.length < bytes) raw = new byte[bytes];
            int frames = src.read(wav.dataStart + pos * wav.align, raw, 0, bytes) / wav.align;
            decodeWav(wav, raw, frames, out);
            pos += frames;
            return frames;
        }

        @Override
        Object mark() {
            return pos;
        }

        @Override
        void reset(Object mark) {
            pos = (Long) mark;
        }

        @Override
        Runnable close() {
            src.close();
            if (procs == null) return null;
            return () -> procs.FILECLOSEPROC(procsUser);
        }
    }

    /** A BASS_FX tempo stream over a decoding channel; positions and length are its source's. */
    static final class Tempo extends Chan {
        final Chan source;
        final boolean freeSource;
        double carry;
        float[] buf = new float[0];

        Tempo(Chan source, int flags) {
            this.source = source;
            this.freq = source.freq;
            this.chans = source.chans;
            this.flags = flags | (source.flags & (BASS_SAMPLE_FLOAT | BASS_SAMPLE_8BITS));
            this.freeSource = (flags & BASS_FX.BASS_FX_FREESOURCE) != 0;
        }

        @Override
        long position() {
            return source.position();
        }

        @Override
        boolean seek(long frame) {
            carry = 0;
            source.ended = false;
            return source.seek(frame);
        }

        @Override
        long length() {
            return source.length();
        }

        @Override
        boolean atEnd() {
            return source.atEnd();
        }

        @Override
        boolean stalled() {
            return source.stalled();
        }

        @Override
        int read(float[] out, int n, Render r) {
            double ratio = Math.max(0.05, 1 + attr(BASS_FX.BASS_ATTRIB_TEMPO, 0f) / 100.0);
            if (ratio == 1.0) return pull(source, out, n, r);
            double want = n * ratio + carry;
            int take = (int) want;
            carry = want - take;
            if (buf.length < take * chans) buf = new float[take * chans];
            int got = pull(source, buf, take, r);
            if (got <= 0) return 0;
            int frames = got < take ? (int) Math.min(n, Math.round(got / ratio)) : n;
            // blocks of the source: faster drops the tail of each block, slower repeats its start
            for (int i = 0; i < frames; i++) {
                System.arraycopy(buf, (i % got) * chans, out, i * chans, chans);
            }
            return frames;
        }

        @Override
        Object mark() {
            return new Object[]{source.mark(), carry};
        }

        @Override
        void reset(Object mark) {
            Object[] m = (Object[]) mark;
            source.reset(m[0]);
            carry = (Double) m[1];
        }
    }

    /** A BASSmix mixer stream. */
    static final class Mixer extends Chan {
        final List<Chan> sources = new ArrayList<>();
        long pos;
        float[] tmp = new float[0];

        @Override
        long position() {
            return pos;
        }

        @Override
        boolean seek(long frame) {
            pos = frame;
            return true;
        }

        @Override
        boolean atEnd() {
            if ((flags & BASSmix.BASS_MIXER_NONSTOP) != 0) return false;
            for (Chan s : sources) {
                if (!s.ended) return false;
            }
            return true;
        }

        @Override
        int read(float[] out, int n, Render r) {
            Arrays.fill(out, 0, n * chans, 0f);
            boolean any = false;
            for (Chan s : new ArrayList<>(sources)) {
                if ((s.mixFlags & BASSmix.BASS_MIXER_CHAN_PAUSE) != 0) continue;
                double want = n * (double) s.freq / freq + s.mixCarry;
                int take = (int) want;
                s.mixCarry = want - take;
                if (tmp.length < take * s.chans) tmp = new float[take * s.chans];
                int got = take == 0 ? 0 : pull(s, tmp, take, r);
                float gain = s.attr(BASS_ATTRIB_VOL, 1f);
                Envelope env = s.envelope;
                // Only a volume envelope changes the samples. A pan or frequency envelope still
                // advances and fires its end syncs but alters no sample, unlike BASSmix, which
                // applies it.
                if (env != null && (env.type & 0xffff) == BASSmix.BASS_MIXER_ENV_VOL) gain *= env.value(s);
                int frames = got <= 0 ? 0 : (int) Math.min(n, (long) got * n / take);
                for (int i = 0; i < frames; i++) {
                    int j = (int) ((long) i * take / n) * s.chans;
                    for (int c = 0; c < chans; c++) {
                        float v;
                        if (s.chans == chans) v = tmp[j + c];
                        else if (chans == 1) v = (tmp[j] + tmp[j + s.chans - 1]) / 2;
                        else v = tmp[j + Math.min(c, s.chans - 1)];
                        out[i * chans + c] += v * gain;
                    }
                }
                any |= got > 0;
                if (env != null && r != null) advanceEnvelope(s, (long) n * frameBytes(), r);
            }
            int frames = any || (flags & BASSmix.BASS_MIXER_NONSTOP) != 0 ? n : 0;
            pos += frames;
            return frames;
        }

        @Override
        Object mark() {
            return pos;
        }

        @Override
        void reset(Object mark) {
            pos = (Long) mark;
        }
    }

    // ───────────────────────────── pulling data ─────────────────────────────

    /** Reads from a channel; when rendering, also fires its POS/END syncs and runs its DSPs. */
    static int pull(Chan c, float[] out, int n, Render r) {
        if (r == null) return c.read(out, n, null);
        long before = c.position();
        int got = c.read(out, n, r);
        long after = c.position();
        if (after != before) {
            int fb = c.frameBytes();
            for (Sync s : new ArrayList<>(c.syncs)) {
                if (s.base() == BASS_SYNC_POS && s.param >= before * fb && s.param < after * fb) fire(c, s, 0, r);
            }
        }
        if (got < n && !c.ended && c.atEnd()) {
            c.ended = true;
            fireAll(c, BASS_SYNC_END, 0, r);
        }
        if (got > 0 && !c.dsps.isEmpty()) runDsps(c, out, got);
        return got;
    }

    static void fire(Chan c, Sync s, int data, Render r) {
        if ((s.type & BASS_SYNC_ONETIME) != 0) c.syncs.remove(s);
        int channel = c.handle;
        r.fire.add(() -> s.proc.SYNCPROC(s.handle, channel, data, s.user));
    }

    static void fireAll(Chan c, int type, int data, Render r) {
        for (Sync s : new ArrayList<>(c.syncs)) {
            if (s.base() == type) fire(c, s, data, r);
        }
    }

    static void runDsps(Chan c, float[] samples, int frames) {
        int count = frames * c.chans;
        int bytes = frames * c.frameBytes();
        ByteBuffer bb = ByteBuffer.allocateDirect(bytes).order(ByteOrder.LITTLE_ENDIAN);
        bb.put(encode(samples, count, c.bps()));
        for (Dsp d : new ArrayList<>(c.dsps)) {
            bb.clear();
            try {
                d.proc.DSPPROC(d.handle, c.handle, bb, bytes, d.user);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        byte[] back = new byte[bytes];
        bb.clear();
        bb.get(back);
        decodeSamples(back, count, c.bps(), samples);
    }

    static void advanceEnvelope(Chan s, long bytes, Render r) {
        Envelope env = s.envelope;
        env.at += bytes;
        if (env.done || env.pos.length == 0 || env.at < env.pos[env.pos.length - 1]) return;
        fireAll(s, BASSmix.BASS_SYNC_MIXER_ENVELOPE, env.type & 0xffff, r);
        if ((env.type & BASSmix.BASS_MIXER_ENV_LOOP) != 0) env.at = 0;
        else env.done = true;
        if ((env.type & BASSmix.BASS_MIXER_ENV_REMOVE) != 0) s.envelope = null;
    }

    static void runAll(List<Runnable> work) {
        for (Runnable w : work) {
            try {
                w.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    // ───────────────────────────── the device thread ─────────────────────────────

    static void startDevice() {
        int generation = ++deviceGeneration;
        Thread t = new Thread(() -> deviceLoop(generation), "BASS device");
        t.setDaemon(true);
        t.start();
    }

    static void deviceLoop(int generation) {
        long last = System.nanoTime();
        while (true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
            Render r = new Render();
            synchronized (LOCK) {
                if (generation != deviceGeneration) return;
                long now = System.nanoTime();
                long elapsed = Math.min(now - last, 1_000_000_000L);
                last = now;
                for (Chan c : new ArrayList<>(CHANS.values())) {
                    endSlides(c, now, r);
                }
                boolean realtime = !"false".equals(System.getProperty("bass.stub.realtime"));
                if (realtime && !devicePaused) {
                    for (Chan c : new ArrayList<>(CHANS.values())) {
                        if (c.freed || c.decode() || c.state != BASS_ACTIVE_PLAYING) continue;
                        c.playCarry += elapsed * (double) c.freq / 1e9;
                        int n = (int) c.playCarry;
                        c.playCarry -= n;
                        if (n <= 0) continue;
                        float[] out = new float[n * c.chans];
                        pull(c, out, n, r);
                        if (c.ended && !(c instanceof Mixer)) {
                            c.state = BASS_ACTIVE_STOPPED;
                            if ((c.flags & BASS_STREAM_AUTOFREE) != 0) {
                                Runnable w = free(c);
                                if (w != null) r.fire.add(w);
                            }
                        }
                    }
                }
            }
            runAll(r.fire);
        }
    }

    static void endSlides(Chan c, long now, Render r) {
        for (Iterator<Slide> it = c.slides.iterator(); it.hasNext(); ) {
            Slide s = it.next();
            if (now - s.start < s.nanos) continue;
            it.remove();
            c.attribs.put(s.attrib, s.to);
            fireAll(c, BASS_SYNC_SLIDE, s.attrib, r);
        }
    }

    /** Frees a channel (and a tempo stream's source); returns close work to run outside the lock. */
    static Runnable free(Chan c) {
        List<Runnable> work = new ArrayList<>();
        freeInto(c, work);
        return work.isEmpty() ? null : () -> runAll(work);
    }

    private static void freeInto(Chan c, List<Runnable> work) {
        if (c.freed) return;
        c.freed = true;
        CHANS.remove(c.handle);
        for (Fx fx : c.fxs) FXS.remove(fx.handle);
        if (c.owner != null) c.owner.sources.remove(c);
        c.owner = null;
        if (c instanceof Mixer) {
            for (Chan s : ((Mixer) c).sources) s.owner = null;
            ((Mixer) c).sources.clear();
        }
        if (c instanceof Tempo && ((Tempo) c).freeSource) freeInto(((Tempo) c).source, work);
        Runnable w = c.close();
        if (w != null) work.add(w);
    }

    // ───────────────────────────── sample formats ─────────────────────────────

    static void decodeWav(Wav w, byte[] b, int frames, float[] out) {
        int n = frames * w.chans;
        int width = w.bits / 8;
        for (int i = 0, o = 0; i < n; i++, o += width) {
            float v;
            if (w.tag == 3) {
                if (width == 8) v = (float) Double.longBitsToDouble(le(b, o, 8));
                else v = Float.intBitsToFloat((int) le(b, o, 4));
            } else if (width == 1) {
                v = ((b[o] & 0xff) - 128) / 128f;
            } else {
                long raw = le(b, o, width) << (64 - w.bits) >> (64 - w.bits);
                v = (float) (raw / Math.pow(2, w.bits - 1));
            }
            out[i] = v;
        }
    }

    static long le(byte[] b, int off, int width) {
        long v = 0;
        for (int i = width - 1; i >= 0; i--) v = (v << 8) | (b[off + i] & 0xff);
        return v;
    }

    static byte[] encode(float[] s, int count, int bps) {
        byte[] b = new byte[count * bps];
        for (int i = 0; i < count; i++) {
            float v = s[i];
            if (bps == 4) {
                int bits = Float.floatToIntBits(v);
                for (int k = 0; k < 4; k++) b[i * 4 + k] = (byte) (bits >> (8 * k));
            } else if (bps == 2) {
                int x = Math.max(-32768, Math.min(32767, Math.round(v * 32768f)));
                b[i * 2] = (byte) x;
                b[i * 2 + 1] = (byte) (x >> 8);
            } else {
                int x = Math.max(0, Math.min(255, Math.round(v * 128f) + 128));
                b[i] = (byte) x;
            }
        }
        return b;
    }

    static void decodeSamples(byte[] b, int count, int bps, float[] out) {
        for (int i = 0; i < count; i++) {
            if (bps == 4) out[i] = Float.intBitsToFloat((int) le(b, i * 4, 4));
            else if (bps == 2) out[i] = (short) le(b, i * 2, 2) / 32768f;
            else out[i] = ((b[i] & 0xff) - 128) / 128f;
        }
    }

    // ───────────────────────────── WAV parsing ─────────────────────────────

    static final int NEED_MORE = -2;

    /** Parses the RIFF/WAVE header; err[0] gets a BASS error code, or NEED_MORE when the header is not all there. */
    static Wav parseWav(Src s, int[] err) {
        byte[] h = new byte[40];
        if (s.read(0, h, 0, 12) < 12) return wavFail(s, err, true);
        if (!tag(h, 0, "RIFF") || !tag(h, 8, "WAVE")) return wavFail(s, err, false);
        Wav w = null;
        long at = 12;
        while (true) {
            if (s.read(at, h, 0, 8) < 8) return wavFail(s, err, true);
            long size = le(h, 4, 4);
            if (tag(h, 0, "fmt ")) {
                int want = (int) Math.min(size, 40);
                if (want < 16) return wavFail(s, err, false);
                if (s.read(at + 8, h, 0, want) < want) return wavFail(s, err, true);
                w = new Wav();
                w.tag = (int) le(h, 0, 2);
                w.chans = (int) le(h, 2, 2);
                w.freq = (int) le(h, 4, 4);
                w.bits = (int) le(h, 14, 2);
                if (w.tag == 0xfffe && want >= 26) w.tag = (int) le(h, 24, 2);
            } else if (tag(h, 0, "data")) {
                if (w == null) return wavFail(s, err, false);
                boolean pcm = w.tag == 1 && (w.bits == 8 || w.bits == 16 || w.bits == 24 || w.bits == 32);
                boolean flt = w.tag == 3 && (w.bits == 32 || w.bits == 64);
                if (!pcm && !flt) {
                    err[0] = BASS_ERROR_CODEC;
                    return null;
                }
                if (w.chans <= 0 || w.freq <= 0) return wavFail(s, err, false);
                w.align = w.chans * w.bits / 8;
                w.dataStart = at + 8;
                w.dataBytes = size == 0 || size == 0xffffffffL ? -1 : size;
                err[0] = BASS_OK;
                return w;
            }
            at += 8 + size + (size & 1);
        }
    }

    private static Wav wavFail(Src s, int[] err, boolean shortRead) {
        err[0] = shortRead && !s.complete() ? NEED_MORE : BASS_ERROR_FILEFORM;
        return null;
    }

    private static boolean tag(byte[] b, int off, String t) {
        for (int i = 0; i < 4; i++) {
            if (b[off + i] != t.charAt(i)) return false;
        }
        return true;
    }

    /** Makes a WAV stream over src, or answers the error (closing src). */
    static int createWav(Src src, int flags, BASS_FILEPROCS procs, Object user, int system) {
        int[] err = new int[1];
        Wav wav = parseWav(src, err);
        if (wav == null) {
            src.close();
            if (procs != null) {
                try {
                    procs.FILECLOSEPROC(user);
                } catch (Throwable ignored) {
                }
            }
            return failInt(err[0] == NEED_MORE ? BASS_ERROR_FILEFORM : err[0]);
        }
        synchronized (LOCK) {
            if (!initialized) {
                src.close();
                return failInt(BASS_ERROR_INIT);
            }
            return register(new WavStream(src, wav, flags, procs, user, system));
        }
    }

    // ───────────────────────────── initialisation and configuration ─────────────────────────────

    public static int BASS_GetVersion() {
        ok();
        // Always the same fixed number, whereas BASS reports the version of the library it
        // actually loaded.
        return 0x02041100;
    }

    public static boolean BASS_Init(int device, int freq, int flags) {
        synchronized (LOCK) {
            // Only device numbers -1, 0 and 1 are taken here, whereas BASS accepts any device its
            // enumeration lists and fails with BASS_ERROR_DEVICE only for numbers past the end.
            if (device < -1 || device > 1) return fail(BASS_ERROR_DEVICE);
            if (initialized) return fail(BASS_ERROR_ALREADY);
            if (freq <= 0) return fail(BASS_ERROR_FORMAT);
            initialized = true;
            devicePaused = false;
            deviceFreq = freq;
            deviceFlags = flags;
            startDevice();
            return ok();
        }
    }

    public static boolean BASS_Free() {
        List<Runnable> work = new ArrayList<>();
        synchronized (LOCK) {
            if (!initialized) return fail(BASS_ERROR_INIT);
            initialized = false;
            deviceGeneration++;
            for (Chan c : new ArrayList<>(CHANS.values())) {
                Runnable w = free(c);
                if (w != null) work.add(w);
            }
            ok();
        }
        runAll(work);
        return true;
    }

    public static boolean BASS_GetInfo(BASS_INFO info) {
        synchronized (LOCK) {
            if (!initialized) return fail(BASS_ERROR_INIT);
            if (info == null) return fail(BASS_ERROR_ILLPARAM);
            // The values are fixed or echoed back: flags 0, minbuf 10, latency 0, two speakers,
            // and freq is the rate given to BASS_Init. BASS fills them from the real output
            // device, and its freq is the rate that device runs at.
            info.flags = 0;
            info.minbuf = 10;
            info.latency = 0;
            info.initflags = deviceFlags;
            info.speakers = 2;
            info.freq = deviceFreq;
            return ok();
        }
    }

    public static boolean BASS_Start() {
        synchronized (LOCK) {
            if (!initialized) return fail(BASS_ERROR_INIT);
            devicePaused = false;
            return ok();
        }
    }

    public static boolean BASS_Pause() {
        synchronized (LOCK) {
            if (!initialized) return fail(BASS_ERROR_INIT);
            devicePaused = true;
            return ok();
        }
    }

    public static boolean BASS_SetConfig(int option, int value) {
        synchronized (LOCK) {
            if (option == BASS_CONFIG_FLOAT) return fail(BASS_ERROR_ILLTYPE);
            // The option number is stored without a check and the value is only kept. BASS rejects
            // option numbers it does not know with BASS_ERROR_ILLTYPE and acts on the ones it
            // does; here only the net timeouts are read back, by BASS_StreamCreateURL, so a
            // setting such as BASS_CONFIG_BUFFER changes nothing.
            CONFIG.put(option, value);
            return ok();
        }
    }

    public static int BASS_GetConfig(int option) {
        synchronized (LOCK) {
            ok();
            if (option == BASS_CONFIG_FLOAT) return 1;
            Object v = CONFIG.get(option);
            if (v instanceof Integer) return (Integer) v;
            if (option == BASS_CONFIG_BUFFER) return 500;
            if (option == BASS_CONFIG_NET_TIMEOUT) return 5000;
            // A valid option that was never set and is not handled above,
            // BASS_CONFIG_NET_READTIMEOUT for example, answers -1 with BASS_ERROR_ILLTYPE here,
            // whereas BASS answers that option's default.
            ERROR.get()[0] = BASS_ERROR_ILLTYPE;
            return -1;
        }
    }

    public static boolean BASS_SetConfigPtr(int option, Object value) {
        synchronized (LOCK) {
            // Any option number and any object are stored without a check, whereas BASS rejects
            // options it does not know.
            CONFIG.put(option, value);
            return ok();
        }
    }

    public static int BASS_PluginLoad(String file, int flags) {
        synchronized (LOCK) {
            // No library is opened: any non-empty name that has not been loaded yet gets a fresh
            // handle. BASS loads the file instead, and fails on a missing file or on a file that
            // is not a plugin.
            if (file == null || file.isEmpty()) return failInt(BASS_ERROR_FILEOPEN);
            if (PLUGINS.containsKey(file)) return failInt(BASS_ERROR_ALREADY);
            int h = newHandle();
            PLUGINS.put(file, h);
            ok();
            return h;
        }
    }

    public static int BASS_ErrorGetCode() {
        return ERROR.get()[0];
    }

    // ───────────────────────────── streams ─────────────────────────────

    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        synchronized (LOCK) {
            if (!initialized) return failInt(BASS_ERROR_INIT);
        }
        RandomAccessFile raf;
        try {
            raf = new RandomAccessFile(file, "r");
        } catch (Exception e) {
            return failInt(BASS_ERROR_FILEOPEN);
        }
        try {
            long size = raf.length();
            return createWav(fileSrc(raf.getChannel(), size, offset, length, raf), flags, null, null, 0);
        } catch (IOException e) {
            closeQuietly(raf);
            return failInt(BASS_ERROR_FILEOPEN);
        }
    }

    public static int BASS_StreamCreateFile(ParcelFileDescriptor fd, long offset, long length, int flags) {
        synchronized (LOCK) {
            if (!initialized) return failInt(BASS_ERROR_INIT);
        }
        if (fd == null) return failInt(BASS_ERROR_FILEOPEN);
        try {
            // the descriptor stays the caller's: only the channel over it is dropped when the stream is freed
            FileChannel channel = new FileInputStream(fd.getFileDescriptor()).getChannel();
            return createWav(fileSrc(channel, channel.size(), offset, length, null), flags, null, null, 0);
        } catch (Exception e) {
            return failInt(BASS_ERROR_FILEOPEN);
        }
    }

    public static int BASS_StreamCreateFile(Asset asset, long offset, long length, int flags) {
        synchronized (LOCK) {
            if (!initialized) return failInt(BASS_ERROR_INIT);
        }
        if (asset == null || asset.manager == null || asset.file == null) return failInt(BASS_ERROR_FILEOPEN);
        MemSrc src = new MemSrc();
        try (InputStream in = asset.manager.open(asset.file)) {
            byte[] buf = new byte[65536];
            long skip = offset;
            while (skip > 0) {
                long k = in.skip(skip);
                if (k <= 0) break;
                skip -= k;
            }
            long left = length > 0 ? length : Long.MAX_VALUE;
            int r;
            while (left > 0 && (r = in.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                src.append(buf, 0, r);
                left -= r;
            }
        } catch (IOException e) {
            return failInt(BASS_ERROR_FILEOPEN);
        }
        src.finish();
        return createWav(src, flags, null, null, 0);
    }

    private static Src fileSrc(FileChannel channel, long size, long offset, long length, AutoCloseable owner) {
        long base = Math.max(0, Math.min(offset, size));
        long len = length > 0 ? Math.min(length, size - base) : size - base;
        return new FileSrc(channel, base, len, owner);
    }

    private static void closeQuietly(AutoCloseable c) {
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * The whole file is taken through the read callback while the stream is made (until it answers no more data);
     * a STREAMFILE_BUFFERPUSH stream then takes the rest from BASS_StreamPutFileData.
     */
    public static int BASS_StreamCreateFileUser(int system, int flags, BASS_FILEPROCS procs, Object user) {
        synchronized (LOCK) {
            if (!initialized) return failInt(BASS_ERROR_INIT);
        }
        if (procs == null || system < STREAMFILE_NOBUFFER || system > STREAMFILE_BUFFERPUSH) {
            return failInt(BASS_ERROR_ILLPARAM);
        }
        MemSrc src = new MemSrc();
        try {
            long total = procs.FILELENPROC(user);
            src.total = total > 0 ? total : -1;
            ByteBuffer bb = ByteBuffer.allocateDirect(65536);
            byte[] chunk = new byte[bb.capacity()];
            while (src.total < 0 || src.count < src.total) {
                bb.clear();
                int r = procs.FILEREADPROC(bb, bb.capacity(), user);
                if (r <= 0) break;
                r = Math.min(r, bb.capacity());
                bb.position(0);
                bb.get(chunk, 0, r);
                src.append(chunk, 0, r);
            }
        } catch (Throwable t) {
            try {
                procs.FILECLOSEPROC(user);
            } catch (Throwable ignored) {
            }
            return failInt(BASS_ERROR_FILEOPEN);
        }
        if (system != STREAMFILE_BUFFERPUSH || (src.total > 0 && src.count >= src.total)) src.finish();
        return createWav(src, flags, procs, user, system);
    }

    public static int BASS_StreamPutFileData(int handle, ByteBuffer buffer, int length) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return (int) failLong(BASS_ERROR_HANDLE);
            if (!(c instanceof WavStream) || ((WavStream) c).system != STREAMFILE_BUFFERPUSH) {
                return (int) failLong(BASS_ERROR_NOTAVAIL);
            }
            MemSrc src = (MemSrc) ((WavStream) c).src;
            if (length <= 0) {
                src.finish();
                ok();
                return 0;
            }
            if (src.complete()) return (int) failLong(BASS_ERROR_ENDED);
            int n = Math.min(length, buffer.limit() - buffer.position());
            byte[] b = new byte[n];
            for (int i = 0; i < n; i++) b[i] = buffer.get(buffer.position() + i);
            src.append(b, 0, n);
            if (src.total > 0 && src.count >= src.total) src.finish();
            ok();
            return n;
        }
    }

    /** Opens an http(s) URL; a download thread fills the stream while it plays. */
    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        int timeout;
        int readTimeout;
        synchronized (LOCK) {
            if (!initialized) return failInt(BASS_ERROR_INIT);
            timeout = configInt(BASS_CONFIG_NET_TIMEOUT, 5000);
            readTimeout = configInt(BASS_CONFIG_NET_READTIMEOUT, 0);
        }
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return failInt(BASS_ERROR_PROTOCOL);
        }
        HttpURLConnection conn;
        InputStream in;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(readTimeout);
            if (offset > 0) conn.setRequestProperty("Range", "bytes=" + offset + "-");
            if (conn.getResponseCode() >= 400) {
                conn.disconnect();
                return failInt(BASS_ERROR_FILEOPEN);
            }
            in = conn.getInputStream();
        } catch (SocketTimeoutException e) {
            return failInt(BASS_ERROR_TIMEOUT);
        } catch (Exception e) {
            return failInt(BASS_ERROR_FILEOPEN);
        }
        // The whole download is kept in memory whatever the flags, whereas with BASS_STREAM_BLOCK
        // BASS keeps only a small buffer and drops data once it has been played.
        MemSrc src = new MemSrc();
        long contentLength = conn.getContentLengthLong();
        src.total = contentLength > 0 ? contentLength : -1;
        HttpURLConnection connection = conn;
        Thread download = new Thread(() -> {
            byte[] buf = new byte[16384];
            try {
                int r;
                while (!src.closed && (r = in.read(buf)) > 0) {
                    src.append(buf, 0, r);
                    if (proc != null) proc.DOWNLOADPROC(ByteBuffer.wrap(buf, 0, r), r, user);
                }
            } catch (Throwable ignored) {
            } finally {
                src.finish();
                connection.disconnect();
                if (proc != null && !src.closed) proc.DOWNLOADPROC(null, 0, user);
            }
        }, "BASS download");
        download.setDaemon(true);
        download.start();
        long deadline = System.currentTimeMillis() + Math.max(timeout, 1);
        int[] err = new int[1];
        Wav wav;
        synchronized (src) {
            while ((wav = parseWav(src, err)) == null && err[0] == NEED_MORE && System.currentTimeMillis() < deadline) {
                try {
                    src.wait(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (wav == null) {
            src.close();
            connection.disconnect();
            return failInt(err[0] == NEED_MORE ? BASS_ERROR_TIMEOUT : err[0]);
        }
        synchronized (LOCK) {
            if (!initialized) {
                src.close();
                return failInt(BASS_ERROR_INIT);
            }
            return register(new WavStream(src, wav, flags, null, null, -1));
        }
    }

    public static boolean BASS_StreamFree(int handle) {
        Runnable work;
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            work = free(c);
            ok();
        }
        if (work != null) work.run();
        return true;
    }

    public static long BASS_StreamGetFilePosition(int handle, int mode) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return failLong(BASS_ERROR_HANDLE);
            while (c instanceof Tempo) c = ((Tempo) c).source;
            if (!(c instanceof WavStream)) return failLong(BASS_ERROR_NOTFILE);
            WavStream w = (WavStream) c;
            long current = w.wav.dataStart + w.pos * w.wav.align;
            boolean network = w.system == STREAMFILE_BUFFERPUSH || w.system == -1;
            ok();
            switch (mode) {
                case BASS_FILEPOS_CURRENT:
                    return current;
                case BASS_FILEPOS_DOWNLOAD:
                case BASS_FILEPOS_AVAILABLE:
                    return w.src.available();
                case BASS_FILEPOS_END:
                case BASS_FILEPOS_SIZE:
                    return w.src.size();
                case BASS_FILEPOS_START:
                    return w.wav.dataStart;
                case BASS_FILEPOS_CONNECTED:
                    if (!network) return failLong(BASS_ERROR_NOTAVAIL);
                    return w.src.complete() ? 0 : 1;
                case BASS_FILEPOS_BUFFER:
                    return Math.max(0, w.src.available() - current);
                default:
                    return failLong(BASS_ERROR_ILLTYPE);
            }
        }
    }

    // ───────────────────────────── channels ─────────────────────────────

    public static int BASS_ChannelIsActive(int handle) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) {
                failInt(BASS_ERROR_HANDLE);
                return BASS_ACTIVE_STOPPED;
            }
            ok();
            if (c.decode()) {
                if (c.ended || c.atEnd()) return BASS_ACTIVE_STOPPED;
                return c.stalled() ? BASS_ACTIVE_STALLED : BASS_ACTIVE_PLAYING;
            }
            if (c.state != BASS_ACTIVE_PLAYING) return c.state;
            if (devicePaused) return BASS_ACTIVE_PAUSED_DEVICE;
            if (c instanceof Mixer && (c.flags & BASSmix.BASS_MIXER_NONSTOP) == 0 && c.atEnd()) {
                return BASS_ACTIVE_STALLED;
            }
            return c.stalled() ? BASS_ACTIVE_STALLED : BASS_ACTIVE_PLAYING;
        }
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            if (c.decode()) return fail(BASS_ERROR_DECODE);
            if (restart) {
                c.seek(0);
                c.ended = false;
            }
            c.state = BASS_ACTIVE_PLAYING;
            return ok();
        }
    }

    public static boolean BASS_ChannelPause(int handle) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            if (c.decode()) return fail(BASS_ERROR_DECODE);
            if (c.state != BASS_ACTIVE_PLAYING) return fail(BASS_ERROR_NOPLAY);
            c.state = BASS_ACTIVE_PAUSED;
            return ok();
        }
    }

    public static boolean BASS_ChannelStop(int handle) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            c.state = BASS_ACTIVE_STOPPED;
            return ok();
        }
    }

    public static boolean BASS_ChannelLock(int handle, boolean lock) {
        synchronized (LOCK) {
            // Only checks the handle; the lock argument is ignored and nothing is held, whereas
            // BASS keeps other threads from processing the channel until it is unlocked.
            return chan(handle) == null ? fail(BASS_ERROR_HANDLE) : ok();
        }
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return failLong(BASS_ERROR_HANDLE);
            if ((mode & 0xff) != BASS_POS_BYTE) return failLong(BASS_ERROR_NOTAVAIL);
            long len = c.length();
            if (len < 0) return failLong(BASS_ERROR_NOTAVAIL);
            ok();
            return len * c.frameBytes();
        }
    }

    static long position(int handle, int mode) {
        Chan c = chan(handle);
        if (c == null) return failLong(BASS_ERROR_HANDLE);
        if ((mode & 0xff) != BASS_POS_BYTE) return failLong(BASS_ERROR_NOTAVAIL);
        ok();
        return c.position() * c.frameBytes();
    }

    static boolean setPosition(Chan c, long pos, int mode) {
        if ((mode & 0xff) != BASS_POS_BYTE) return fail(BASS_ERROR_NOTAVAIL);
        long frame = pos / c.frameBytes();
        long len = c.length();
        if (frame < 0 || (len >= 0 && frame > len && !(c instanceof Mixer))) return fail(BASS_ERROR_POSITION);
        if (!c.seek(frame)) return fail(BASS_ERROR_POSITION);
        c.ended = false;
        return ok();
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            return setPosition(c, pos, mode);
        }
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return failLong(BASS_ERROR_HANDLE);
            if (pos < 0) return failLong(BASS_ERROR_ILLPARAM);
            ok();
            return pos / (double) ((long) c.freq * c.frameBytes());
        }
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return failLong(BASS_ERROR_HANDLE);
            ok();
            return (long) Math.floor(pos * c.freq) * c.frameBytes();
        }
    }

    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            if (!validAttrib(c, attrib)) return fail(BASS_ERROR_ILLTYPE);
            c.slides.removeIf(s -> s.attrib == attrib);
            // The value is only stored. BASS_ATTRIB_FREQ does not change the rate at which a
            // channel plays or is mixed, and BASS_ATTRIB_PAN is never applied, unlike BASS. Volume
            // takes effect only as a mixer source's gain.
            c.attribs.put(attrib, value);
            return ok();
        }
    }

    public static boolean BASS_ChannelSlideAttribute(int handle, int attrib, float value, int time) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            int a = attrib & ~0x1000000; // BASS_SLIDE_LOG: the curve is not kept
            if (!validAttrib(c, a)) return fail(BASS_ERROR_ILLTYPE);
            float from = c.attr(a, a == BASS_ATTRIB_VOL ? 1f : 0f);
            c.slides.removeIf(s -> s.attrib == a);
            if (time <= 0) {
                c.attribs.put(a, value);
                return ok();
            }
            Slide s = new Slide();
            s.attrib = a;
            s.from = from;
            s.to = value;
            s.start = System.nanoTime();
            s.nanos = time * 1_000_000L;
            c.slides.add(s);
            return ok();
        }
    }

    private static boolean validAttrib(Chan c, int attrib) {
        if (attrib >= BASS_FX.BASS_ATTRIB_TEMPO && attrib < 0x10100) return c instanceof Tempo;
        // Outside the tempo range, any attribute from 1 to 0xffff is accepted on any channel,
        // whereas BASS answers BASS_ERROR_ILLTYPE for one that does not apply to the channel.
        return attrib > 0 && attrib < 0x10000;
    }

    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        synchronized (LOCK) {
            return addSync(chan(handle), type, param, proc, user, false);
        }
    }

    static int addSync(Chan c, int type, long param, SYNCPROC proc, Object user, boolean mixer) {
        if (c == null) return failInt(BASS_ERROR_HANDLE);
        if (proc == null) return failInt(BASS_ERROR_ILLPARAM);
        // The sync type is not checked, so any number is stored. BASS_SYNC_THREAD and
        // BASS_SYNC_MIXTIME change nothing: the device loop queues every sync and calls it only
        // after releasing the lock, whereas BASS calls a MIXTIME sync at once in its mixing
        // thread.
        Sync s = new Sync();
        s.handle = newHandle();
        s.type = type;
        s.param = param;
        s.proc = proc;
        s.user = user;
        s.mixer = mixer;
        c.syncs.add(s);
        ok();
        return s.handle;
    }

    public static boolean BASS_ChannelRemoveSync(int handle, int sync) {
        synchronized (LOCK) {
            return removeSync(chan(handle), sync);
        }
    }

    static boolean removeSync(Chan c, int sync) {
        if (c == null) return fail(BASS_ERROR_HANDLE);
        return c.syncs.removeIf(s -> s.handle == sync) ? ok() : fail(BASS_ERROR_HANDLE);
    }

    public static int BASS_ChannelSetDSP(int handle, DSPPROC proc, Object user, int priority) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return failInt(BASS_ERROR_HANDLE);
            if (proc == null) return failInt(BASS_ERROR_ILLPARAM);
            Dsp d = new Dsp();
            d.handle = newHandle();
            d.proc = proc;
            d.user = user;
            d.priority = priority;
            int at = 0;
            while (at < c.dsps.size() && c.dsps.get(at).priority >= priority) at++;
            c.dsps.add(at, d);
            ok();
            return d.handle;
        }
    }

    public static boolean BASS_ChannelRemoveDSP(int handle, int dsp) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            return c.dsps.removeIf(d -> d.handle == dsp) ? ok() : fail(BASS_ERROR_HANDLE);
        }
    }

    public static int BASS_ChannelSetFX(int handle, int type, int priority) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return failInt(BASS_ERROR_HANDLE);
            boolean dx8 = type >= BASS_FX_DX8_CHORUS && type <= BASS_FX_VOLUME;
            boolean bfx = type >= 0x10000 && type < 0x10020;
            if (!dx8 && !bfx) return failInt(BASS_ERROR_ILLTYPE);
            Fx fx = new Fx();
            fx.handle = newHandle();
            fx.owner = c;
            fx.type = type;
            fx.priority = priority;
            c.fxs.add(fx);
            FXS.put(fx.handle, fx);
            ok();
            return fx.handle;
        }
    }

    public static boolean BASS_ChannelRemoveFX(int handle, int fx) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            Fx f = FXS.get(fx);
            if (f == null || f.owner != c) return fail(BASS_ERROR_HANDLE);
            FXS.remove(fx);
            c.fxs.remove(f);
            return ok();
        }
    }

    public static boolean BASS_FXSetParameters(int handle, Object params) {
        synchronized (LOCK) {
            Fx fx = FXS.get(handle);
            if (fx == null) return fail(BASS_ERROR_HANDLE);
            Class<?> want = paramClass(fx.type);
            if (params == null || (want != null && !want.isInstance(params))) return fail(BASS_ERROR_ILLPARAM);
            fx.params = params;
            return ok();
        }
    }

    private static Class<?> paramClass(int type) {
        switch (type) {
            case BASS_FX_DX8_CHORUS:
                return BASS_DX8_CHORUS.class;
            case BASS_FX_DX8_DISTORTION:
                return BASS_DX8_DISTORTION.class;
            case BASS_FX_DX8_ECHO:
                return BASS_DX8_ECHO.class;
            case BASS_FX_DX8_FLANGER:
                return BASS_DX8_FLANGER.class;
            case BASS_FX_DX8_PARAMEQ:
                return BASS_DX8_PARAMEQ.class;
            case BASS_FX_DX8_REVERB:
                return BASS_DX8_REVERB.class;
            case BASS_FX.BASS_FX_BFX_VOLUME:
                return BASS_FX.BASS_BFX_VOLUME.class;
            default:
                return null;
        }
    }

    /** Resets an FX's state, or all the FX on a channel; the stand-in's FX hold no state beyond their parameters. */
    public static boolean BASS_FXReset(int handle) {
        synchronized (LOCK) {
            return FXS.containsKey(handle) || chan(handle) != null ? ok() : fail(BASS_ERROR_HANDLE);
        }
    }

    // ───────────────────────────── sample data ─────────────────────────────

    /** Sample data or FFT from the channel's position on, without moving it. */
    static int peekData(Chan c, ByteBuffer buffer, int length) {
        if (buffer == null) return (int) failLong(BASS_ERROR_ILLPARAM);
        byte[] bytes;
        int consumed;
        if ((length & BASS_DATA_FFT256) != 0) {
            int n = 256 << (length & 7);
            float[] frames = new float[n * c.chans];
            lookAhead(c, frames, n);
            // All channels are always averaged into one FFT, and BASS_DATA_FFT_INDIVIDUAL and
            // BASS_DATA_FFT_COMPLEX are not looked at, whereas BASS gives per-channel or complex
            // output for them.
            float[] mono = new float[n];
            for (int i = 0; i < n; i++) {
                float sum = 0;
                for (int k = 0; k < c.chans; k++) sum += frames[i * c.chans + k];
                mono[i] = sum / c.chans;
            }
            float[] mags = fftMagnitudes(mono, (length & BASS_DATA_FFT_NOWINDOW) == 0);
            bytes = encode(mags, mags.length, 4);
            consumed = n * c.frameBytes();
        } else {
            boolean asFloat = (length & BASS_DATA_FLOAT) != 0;
            int bps = asFloat ? 4 : c.bps();
            int n = (length & 0x0fffffff) / (bps * c.chans);
            float[] frames = new float[n * c.chans];
            int got = lookAhead(c, frames, n);
            bytes = encode(frames, got * c.chans, bps);
            consumed = bytes.length;
        }
        int room = Math.min(bytes.length, buffer.limit() - buffer.position());
        for (int i = 0; i < room; i++) buffer.put(buffer.position() + i, bytes[i]);
        ok();
        return consumed;
    }

    private static int lookAhead(Chan c, float[] out, int n) {
        Object mark = c.mark();
        boolean ended = c.ended;
        int got = pull(c, out, n, null);
        c.reset(mark);
        c.ended = ended;
        return got;
    }

    /** Magnitudes of the first n/2 bins of a real FFT (Hann window unless told otherwise). */
    static float[] fftMagnitudes(float[] x, boolean window) {
        int n = x.length;
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < n; i++) {
            double w = window ? 0.5 - 0.5 * Math.cos(2 * Math.PI * i / (n - 1)) : 1.0;
            re[i] = x[i] * w;
        }
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(ang * k);
                    double wi = Math.sin(ang * k);
                    int a = i + k;
                    int b = a + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
        float[] mags = new float[n / 2];
        for (int k = 0; k < n / 2; k++) mags[k] = (float) (Math.hypot(re[k], im[k]) * 2 / n);
        return mags;
    }

    // ───────────────────────────── for BASS_FX and BASSmix ─────────────────────────────

    static int tempoCreate(int handle, int flags) {
        synchronized (LOCK) {
            Chan c = chan(handle);
            if (c == null) return failInt(BASS_ERROR_HANDLE);
            if (!c.decode()) return failInt(BASS_ERROR_DECODE);
            return register(new Tempo(c, flags));
        }
    }

    static int mixerCreate(int freq, int chans, int flags) {
        synchronized (LOCK) {
            if (!initialized) return failInt(BASS_ERROR_INIT);
            if (freq <= 0 || chans <= 0) return failInt(BASS_ERROR_FORMAT);
            Mixer m = new Mixer();
            m.freq = freq;
            m.chans = chans;
            m.flags = flags;
            return register(m);
        }
    }
}
