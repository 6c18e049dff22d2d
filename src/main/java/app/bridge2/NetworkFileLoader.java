/*
 * Downloads an audio file from an okio source into a BASS push stream while it arrives, copies the
 * bytes into a cache file, and falls back to reading the finished cache copy when no stream can be
 * opened. invokeSuspend reads 32 KiB chunks into the shared syncHandle buffer and retries
 * createStream at each further 512 KiB; once it succeeds, buffered bytes go to BASS and the cache
 * file. Fields of the BassAudioSource are read and written under its lock, and BASS calls take
 * bassLock inside that lock. At end of data it drains the buffer, signals end of file, closes
 * everything and hands the source to PlaybackEngine.
 */
package app.bridge2;

import android.util.Log;

import app.cache.FileCache;
import app.media.AudioFileReader;
import app.audio2.PlaybackEngine;

import com.un4seen.bass.BASS;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkFileLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BassAudioSource this$0;
    public final boolean $forcePrepareAudio;
    public final boolean $completeAudioPreload;
    public final boolean $autoStart;
    public final okio.BufferedSource $bufferedSource;
    /**
     * Expected total size; a negative value means unknown and is replaced by the received byte
     * count at end of data.
     */
    public final long $fullLength;
    /**
     * A non-empty message means the download already failed; it is logged and posted instead of
     * reading anything.
     */
    public final String $errorMessage;

    public NetworkFileLoader(BassAudioSource networkFile, boolean forcePrepareAudio, boolean completeAudioPreload, boolean autoStart, okio.BufferedSource bufferedSource, long fullLength, String errorMessage, Continuation continuation) {
        super(2, continuation);
        this$0 = networkFile;
        $forcePrepareAudio = forcePrepareAudio;
        $completeAudioPreload = completeAudioPreload;
        $autoStart = autoStart;
        $bufferedSource = bufferedSource;
        $fullLength = fullLength;
        $errorMessage = errorMessage;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        long fullLength = $fullLength;
        String errorMessage = this.$errorMessage;
        return new NetworkFileLoader(this$0, $forcePrepareAudio, $completeAudioPreload, $autoStart, $bufferedSource, fullLength, errorMessage, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Each invocation runs a new copy with the same captured arguments; invokeSuspend never
        // suspends, so the whole download runs inside this call.
        NetworkFileLoader loader = (NetworkFileLoader) create((CoroutineScope) o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(o);
            BassAudioSource networkFile = this.this$0;
            boolean forcePrepareAudio = this.$forcePrepareAudio;
            boolean completeAudioPreload = this.$completeAudioPreload;
            boolean autoStart = $autoStart;
            okio.BufferedSource bufferedSource = this.$bufferedSource;
            long fullLength = $fullLength;
            String errorMessage = this.$errorMessage;
            Object lock = networkFile.lock;
            // The labeled block lets the early closed check jump to the final return after leaving
            // the lock.
            done: {
                synchronized (lock) {
                    // A source closed before the download began only needs its okio source
                    // released.
                    if (networkFile.closed) {
                        if (bufferedSource != null) {
                            bufferedSource.close();
                        }
                        break done;
                    }
                }
                // An error message takes precedence even if a source was also given; a null source
                // with no message is reported as unknown.
                if (errorMessage != null && errorMessage.length() > 0) {
                    Log.e("NetworkFile", errorMessage);
                    networkFile.postError(0, 0, errorMessage);
                } else if (bufferedSource == null) {
                    networkFile.postError(0, 0, "unknown");
                } else {
                    // Resetting buffer and counters together under lock keeps other threads from
                    // seeing the new buffer with old counters.
                    synchronized (networkFile.lock) {
                        networkFile.syncHandle = new okio.Buffer();
                        networkFile.length = fullLength;
                        networkFile.bufferedBytes = 0L;
                        networkFile.lastPrepareAudioBytesRead = 0L;
                        networkFile.progress = 0.0;
                    }
                    // streamAccepted becomes 1 once createStream succeeds. stream is the cache
                    // file output, opened lazily and only when the length is known.
                    int streamAccepted = 0;
                    OutputStream stream = null;
                    try {
                        while (true) {
                            long read;
                            // The closed check and the read share the lock, so a close on another
                            // thread is seen before the next chunk is read.
                            synchronized (networkFile.lock) {
                                if (networkFile.closed) {
                                    bufferedSource.close();
                                    // If a cache file was being written, it is closed and deleted
                                    // so a partial download does not stay in the cache.
                                    if (stream != null) {
                                        stream.close();
                                        String cacheDirectory = FileCache.cacheDirectory;
                                        FileCache.deleteCacheFile(networkFile.sourceType, networkFile.identifier, networkFile.fileId, networkFile.name);
                                    }
                                    break;
                                }
                                okio.Buffer buffer = networkFile.syncHandle;
                                if (buffer != null) {
                                    // Reads at most 32768 bytes per pass; a negative result means
                                    // the source is exhausted and leads to the completion path
                                    // below.
                                    read = bufferedSource.read(buffer, 32768L);
                                    if (read >= 0L) {
                                        networkFile.bufferedBytes += read;
                                    }
                                } else {
                                    // A cleared syncHandle, set null by the too-large path, counts
                                    // as end of data.
                                    read = -1L;
                                }
                            }
                            if (read >= 0L) {
                                long lastPrepared = networkFile.lastPrepareAudioBytesRead;
                                // retry preparing the audio stream every 512 KiB of downloaded data
                                long chunkSize = 524288;
                                // lastPrepared only moves when createStream fails, so before
                                // acceptance this spaces retries 512 KiB apart; after acceptance
                                // the condition stays true and bytes are fed to BASS on every
                                // read. Example: with lastPrepared 0 the first attempt comes once
                                // bufferedBytes reaches 524,288.
                                if (lastPrepared + chunkSize <= networkFile.bufferedBytes) {
                                    synchronized (networkFile.lock) {
                                        // Progress is bytes over expected length, capped at 1.
                                        // Example: 524,288 of 2,097,152 gives 0.25. With an
                                        // unknown (negative) length the divisor is 1, so progress
                                        // reads 1.0 as soon as data arrives.
                                        networkFile.progress = Math.min(networkFile.bufferedBytes / Math.max(networkFile.length, 1.0), 1.0);
                                    }
                                    if (streamAccepted == 0) {
                                        // A true result switches the loop into feeding mode for
                                        // the rest of the download.
                                        if (networkFile.createStream(forcePrepareAudio, completeAudioPreload, autoStart)) {
                                            synchronized (networkFile.lock) {
                                                long length = networkFile.length;
                                                // The cache file is opened only when the final size
                                                // is known and only once; later passes reuse stream.
                                                if (length > 0L && stream == null) {
                                                    String cacheDirectory = FileCache.cacheDirectory;
                                                    String path = FileCache.createCacheFilePath(networkFile.sourceType, networkFile.identifier, networkFile.path, networkFile.fileId, networkFile.name, length, false);
                                                    if (path != null) {
                                                        File file = new File(path);
                                                        stream = new FileOutputStream(file);
                                                    }
                                                }
                                                if (stream != null) {
                                                    okio.Buffer buffer = networkFile.syncHandle;
                                                    if (buffer != null) {
                                                        // peek gives a copy without consuming the buffer, so
                                                        // bytes can go to the cache file here and be dropped
                                                        // from the buffer separately below.
                                                        okio.BufferedSource peek = buffer.peek();
                                                        try {
                                                            // Copies the first position bytes, the part already
                                                            // counted in position, into the cache file.
                                                            stream.write(peek.readByteArray(), 0, (int) networkFile.position);
                                                        } catch (Throwable e) {
                                                            // On failure the peek source is closed and the
                                                            // exception propagates unchanged.
                                                            try {
                                                                throw e;
                                                            } finally {
                                                                kotlin.io.CloseableKt.closeFinally(peek, e);
                                                            }
                                                        }
                                                        kotlin.io.CloseableKt.closeFinally(peek, null);
                                                    }
                                                }
                                                okio.Buffer buffer = networkFile.syncHandle;
                                                if (buffer != null) {
                                                    // After this skip the buffer head lines up with
                                                    // position, which the feed blocks rely on when they
                                                    // push from the buffer head.
                                                    buffer.skip(networkFile.position);
                                                }
                                            }
                                            streamAccepted = 1;
                                        } else {
                                            Log.e("NetworkFile", "lastPrepareAudioBytesRead: " + networkFile.lastPrepareAudioBytesRead);
                                            long bytesRead = networkFile.bufferedBytes;
                                            // Rounds down to a 512 KiB multiple so the next try
                                            // waits for the next boundary. Example: 600,000 bytes
                                            // gives 524,288, so the retry comes at 1,048,576.
                                            networkFile.lastPrepareAudioBytesRead = bytesRead / chunkSize * chunkSize;
                                            // give up on files larger than 128 MiB
                                            if (bytesRead > 134217728L) {
                                                // Past 128 MiB with no playable stream, the error is
                                                // reported, connection and buffer are released, the
                                                // partial cache file is deleted and the loop ends.
                                                networkFile.postError(0, 0, "fileTooLarge");
                                                synchronized (networkFile.lock) {
                                                    Closeable closeable = networkFile.connection;
                                                    if (closeable != null) {
                                                        closeable.close();
                                                    }
                                                    networkFile.connection = null;
                                                    networkFile.syncHandle = null;
                                                    if (stream != null) {
                                                        stream.close();
                                                        String cacheDirectory = FileCache.cacheDirectory;
                                                        FileCache.deleteCacheFile(networkFile.sourceType, networkFile.identifier, networkFile.fileId, networkFile.name);
                                                    }
                                                }
                                                bufferedSource.close();
                                                break;
                                            }
                                        }
                                    }
                                    if (streamAccepted != 0) {
                                        synchronized (networkFile.lock) {
                                            okio.Buffer buffer = networkFile.syncHandle;
                                            if (buffer != null) {
                                                okio.BufferedSource peek = buffer.peek();
                                                try {
                                                    byte[] bytes = peek.readByteArray();
                                                    // True when bytes is non-empty; an empty buffer
                                                    // pushes nothing this pass.
                                                    if (((bytes.length == 0 ? 1 : 0) ^ 1) != 0) {
                                                        synchronized (networkFile.bassLock) {
                                                            // lock keeps the buffer stable while bassLock
                                                            // serializes use of streamHandle; taking them in
                                                            // this order matches every other BASS call here.
                                                            int written = BASS.BASS_StreamPutFileData(networkFile.streamHandle,
                                                                    ByteBuffer.wrap(bytes), bytes.length);
                                                            // Only the accepted count is consumed: those bytes
                                                            // go to the cache file, are skipped from the buffer
                                                            // and advance position, and any remainder stays for
                                                            // the next pass.
                                                            if (written > 0) {
                                                                if (stream != null) {
                                                                    stream.write(bytes, 0, written);
                                                                }
                                                                okio.Buffer currentBuffer = networkFile.syncHandle;
                                                                if (currentBuffer != null) {
                                                                    currentBuffer.skip(written);
                                                                }
                                                                networkFile.position += (long) written;
                                                            }
                                                        }
                                                    }
                                                } catch (Throwable e) {
                                                    try {
                                                        throw e;
                                                    } finally {
                                                        kotlin.io.CloseableKt.closeFinally(peek, e);
                                                    }
                                                }
                                                kotlin.io.CloseableKt.closeFinally(peek, null);
                                            }
                                        }
                                    }
                                }
                                // Goes back to read the next chunk.
                                continue;
                            }
                            // End of data: progress is marked complete and an unknown length
                            // becomes the number of bytes received.
                            synchronized (networkFile.lock) {
                                networkFile.progress = 1.0;
                                if (networkFile.length < 0L) {
                                    networkFile.length = networkFile.bufferedBytes;
                                }
                            }
                            if (streamAccepted == 0) {
                                // A last createStream attempt with all data buffered; if it still
                                // fails, the file is handled as a whole-file fallback instead of a
                                // stream.
                                if (!networkFile.createStream(forcePrepareAudio, completeAudioPreload, autoStart)) {
                                    synchronized (networkFile.lock) {
                                        long length = networkFile.length;
                                        if (length > 0L && stream == null) {
                                            String cacheDirectory = FileCache.cacheDirectory;
                                            // This call passes true as its last argument, while
                                            // the two streaming paths pass false.
                                            String path = FileCache.createCacheFilePath(networkFile.sourceType, networkFile.identifier, networkFile.path, networkFile.fileId, networkFile.name, length, true);
                                            if (path != null) {
                                                File file = new File(path);
                                                stream = new FileOutputStream(file);
                                            }
                                        }
                                        if (stream != null) {
                                            okio.Buffer buffer = networkFile.syncHandle;
                                            if (buffer != null) {
                                                okio.BufferedSource peek = buffer.peek();
                                                try {
                                                    byte[] bytes = peek.readByteArray();
                                                    if ((1 ^ (bytes.length == 0 ? 1 : 0)) != 0) {
                                                        // BASS consumed nothing, so the whole buffer is
                                                        // written to the cache file.
                                                        stream.write(bytes);
                                                    }
                                                } catch (Throwable e) {
                                                    try {
                                                        throw e;
                                                    } finally {
                                                        kotlin.io.CloseableKt.closeFinally(peek, e);
                                                    }
                                                }
                                                kotlin.io.CloseableKt.closeFinally(peek, null);
                                            }
                                        }
                                        if (stream != null) {
                                            stream.close();
                                        }
                                        Closeable closeable = networkFile.connection;
                                        if (closeable != null) {
                                            closeable.close();
                                        }
                                        networkFile.connection = null;
                                        networkFile.syncHandle = null;
                                    }
                                    bufferedSource.close();
                                    String cacheDirectory = FileCache.cacheDirectory;
                                    // The cache copy just written is looked up and read with
                                    // AudioFileReader; a non-null result is kept as fallbackSource
                                    // and the source is reloaded with the same three flags.
                                    String path = FileCache.findCachedPath(networkFile.sourceType, networkFile.identifier, networkFile.fileId, networkFile.name);
                                    if (path != null) {
                                        networkFile.fallbackSource = AudioFileReader.read(path);
                                    }
                                    if (networkFile.fallbackSource != null) {
                                        networkFile.reload(forcePrepareAudio, completeAudioPreload, autoStart);
                                        break;
                                    }
                                    // With no usable fallback, the cache file is removed and a
                                    // format error posted.
                                    FileCache.deleteCacheFile(networkFile.sourceType, networkFile.identifier, networkFile.fileId, networkFile.name);
                                    networkFile.postError(0, 0, "fileFormatError");
                                    break;
                                }
                                // Late acceptance does the same as the streaming path: open the
                                // cache file if the size is known, copy the first position bytes,
                                // then skip them from the buffer.
                                synchronized (networkFile.lock) {
                                    long length = networkFile.length;
                                    if (length > 0L && stream == null) {
                                        String cacheDirectory = FileCache.cacheDirectory;
                                        String path = FileCache.createCacheFilePath(networkFile.sourceType, networkFile.identifier, networkFile.path, networkFile.fileId, networkFile.name, length, false);
                                        if (path != null) {
                                            File file = new File(path);
                                            stream = new FileOutputStream(file);
                                        }
                                    }
                                    if (stream != null) {
                                        okio.Buffer buffer = networkFile.syncHandle;
                                        if (buffer != null) {
                                            okio.BufferedSource peek = buffer.peek();
                                            try {
                                                stream.write(peek.readByteArray(), 0, (int) networkFile.position);
                                            } catch (Throwable e) {
                                                try {
                                                    throw e;
                                                } finally {
                                                    kotlin.io.CloseableKt.closeFinally(peek, e);
                                                }
                                            }
                                            kotlin.io.CloseableKt.closeFinally(peek, null);
                                        }
                                    }
                                    okio.Buffer buffer = networkFile.syncHandle;
                                    if (buffer != null) {
                                        buffer.skip(networkFile.position);
                                    }
                                }
                                streamAccepted = 1;
                            }
                            if (streamAccepted != 0) {
                                synchronized (networkFile.lock) {
                                    // Drain loop: pushes until position reaches bufferedBytes or
                                    // 100 attempts with non-empty data have run. From the second
                                    // attempt it sleeps 30 ms each pass while holding both locks,
                                    // so a full run waits about 99 × 30 ms ≈ 3 s.
                                    int attempts = 0;
                                    while (networkFile.position < networkFile.bufferedBytes && attempts < 100) {
                                        okio.Buffer buffer = networkFile.syncHandle;
                                        okio.BufferedSource peek;
                                        if (buffer != null) {
                                            peek = buffer.peek();
                                        } else {
                                            peek = null;
                                        }
                                        if (peek != null) {
                                            // Each pass copies everything still buffered; skip
                                            // removes what BASS took, so the next peek starts at
                                            // the new position.
                                            byte[] bytes = peek.readByteArray();
                                            if (((bytes.length == 0 ? 1 : 0) ^ 1) != 0) {
                                                synchronized (networkFile.bassLock) {
                                                    int written = BASS.BASS_StreamPutFileData(networkFile.streamHandle, ByteBuffer.wrap(bytes),
                                                            bytes.length);
                                                    if (written > 0) {
                                                        if (stream != null) {
                                                            stream.write(bytes, 0, written);
                                                        }
                                                        okio.Buffer currentBuffer = networkFile.syncHandle;
                                                        if (currentBuffer != null) {
                                                            currentBuffer.skip(written);
                                                        }
                                                        networkFile.position += (long) written;
                                                    }
                                                    if (attempts > 0) {
                                                        Thread.sleep(30L);
                                                    }
                                                    attempts++;
                                                }
                                            }
                                        }
                                        // A new peek source is opened on each pass and closed
                                        // here.
                                        if (peek != null) {
                                            peek.close();
                                        }
                                    }
                                    // a zero-length put marks the end of the file data
                                    synchronized (networkFile.bassLock) {
                                        BASS.BASS_StreamPutFileData(networkFile.streamHandle, ByteBuffer.allocate(1), 0);
                                    }
                                }
                            }
                            // Normal exit: the connection is closed and cleared, syncHandle set
                            // null, and the cache file closed and kept.
                            synchronized (networkFile.lock) {
                                Closeable closeable = networkFile.connection;
                                if (closeable != null) {
                                    closeable.close();
                                }
                                networkFile.connection = null;
                                networkFile.syncHandle = null;
                                if (stream != null) {
                                    stream.close();
                                }
                            }
                            bufferedSource.close();
                            // Only a source that createStream accepted is prepared and announced
                            // to PlaybackEngine; the fallback path has already called reload.
                            if (streamAccepted != 0) {
                                networkFile.prepareAndLoad();
                                PlaybackEngine engine = PlaybackEngine.INSTANCE;
                                PlaybackEngine.onTrackChanged(networkFile);
                            }
                            break;
                        }
                    } catch (Exception e) {
                        // Any Exception during the download, from reads, BASS feeding or file
                        // writes, is logged and posted as unknown.
                        Log.e("NetworkFile", "download failed", e);
                        networkFile.postError(0, 0, "unknown");
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Throwables raised outside the inner try, and any that are not Exceptions, leave
            // through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given Throwable unwrapped, checked or not: the cast to T is unchecked, so
     * invokeSuspend needs no throws clause. The RuntimeException return type is never produced; it
     * only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
