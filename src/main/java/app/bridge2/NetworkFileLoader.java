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

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkFileLoader extends SuspendLambda implements Function2 {
    public final NetworkFile this$0;
    public final boolean $forcePrepareAudio;
    public final boolean $completeAudioPreload;
    public final boolean $autoStart;
    public final a9.k_2 $bufferedSource;
    public final long $fullLength;
    public final String $errorMessage;

    public NetworkFileLoader(NetworkFile networkFile, boolean forcePrepareAudio, boolean completeAudioPreload, boolean autoStart, a9.k_2 bufferedSource, long fullLength, String errorMessage, Continuation continuation) {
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
        NetworkFileLoader loader = (NetworkFileLoader) create((CoroutineScope) o, (Continuation) o1);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            z7.z_2.p(o);
            NetworkFile networkFile = this.this$0;
            boolean forcePrepareAudio = this.$forcePrepareAudio;
            boolean completeAudioPreload = this.$completeAudioPreload;
            boolean autoStart = $autoStart;
            a9.k_2 bufferedSource = this.$bufferedSource;
            long fullLength = $fullLength;
            String errorMessage = this.$errorMessage;
            Object lock = networkFile.lock;
            done: {
                synchronized (lock) {
                    if (networkFile.closed) {
                        if (bufferedSource != null) {
                            bufferedSource.close();
                        }
                        break done;
                    }
                }
                if (errorMessage != null && errorMessage.length() > 0) {
                    Log.e("NetworkFile", errorMessage);
                    networkFile.postError(0, 0, errorMessage);
                } else if (bufferedSource == null) {
                    networkFile.postError(0, 0, "unknown");
                } else {
                    synchronized (networkFile.lock) {
                        networkFile.buffer = new a9.i_2();
                        networkFile.length = fullLength;
                        networkFile.bytesRead = 0L;
                        networkFile.lastPrepareAudioBytesRead = 0L;
                        networkFile.progress = 0.0;
                    }
                    int streamAccepted = 0;
                    OutputStream stream = null;
                    try {
                        while (true) {
                            long read;
                            synchronized (networkFile.lock) {
                                if (networkFile.closed) {
                                    bufferedSource.close();
                                    if (stream != null) {
                                        stream.close();
                                        String cacheDirectory = FileCache.cacheDirectory;
                                        FileCache.deleteCacheFile(networkFile.source, networkFile.identifier, networkFile.fileId, networkFile.name);
                                    }
                                    break;
                                }
                                a9.i_2 buffer = networkFile.buffer;
                                if (buffer != null) {
                                    read = bufferedSource.read(buffer, 32768L);
                                    if (read >= 0L) {
                                        networkFile.bytesRead += read;
                                    }
                                } else {
                                    read = -1L;
                                }
                            }
                            if (read >= 0L) {
                                long lastPrepared = networkFile.lastPrepareAudioBytesRead;
                                // retry preparing the audio stream every 512 KiB of downloaded data
                                long chunkSize = 524288;
                                if (lastPrepared + chunkSize <= networkFile.bytesRead) {
                                    synchronized (networkFile.lock) {
                                        networkFile.progress = Math.min(networkFile.bytesRead / Math.max(networkFile.length, 1.0), 1.0);
                                    }
                                    if (streamAccepted == 0) {
                                        if (networkFile.createAcceptingSourceStream(forcePrepareAudio, completeAudioPreload, autoStart)) {
                                            synchronized (networkFile.lock) {
                                                long length = networkFile.length;
                                                if (length > 0L && stream == null) {
                                                    String cacheDirectory = FileCache.cacheDirectory;
                                                    String path = FileCache.createCacheFilePath(networkFile.source, networkFile.identifier, networkFile.path, networkFile.fileId, networkFile.name, length, false);
                                                    if (path != null) {
                                                        File file = new File(path);
                                                        stream = new FileOutputStream(file);
                                                    }
                                                }
                                                if (stream != null) {
                                                    a9.i_2 buffer = networkFile.buffer;
                                                    if (buffer != null) {
                                                        a9.D_2 peek = buffer.p();
                                                        try {
                                                            stream.write(peek.readByteArray(), 0, (int) networkFile.bytesWritten);
                                                        } catch (Throwable e) {
                                                            try {
                                                                throw e;
                                                            } finally {
                                                                l9.b_2.o(peek, e);
                                                            }
                                                        }
                                                        l9.b_2.o(peek, null);
                                                    }
                                                }
                                                a9.i_2 buffer = networkFile.buffer;
                                                if (buffer != null) {
                                                    buffer.skip(networkFile.bytesWritten);
                                                }
                                            }
                                            streamAccepted = 1;
                                        } else {
                                            Log.e("NetworkFile", "lastPrepareAudioBytesRead: " + networkFile.lastPrepareAudioBytesRead);
                                            long bytesRead = networkFile.bytesRead;
                                            networkFile.lastPrepareAudioBytesRead = bytesRead / chunkSize * chunkSize;
                                            // give up on files larger than 128 MiB
                                            if (bytesRead > 134217728L) {
                                                networkFile.postError(0, 0, "fileTooLarge");
                                                synchronized (networkFile.lock) {
                                                    Closeable closeable = networkFile.connection;
                                                    if (closeable != null) {
                                                        closeable.close();
                                                    }
                                                    networkFile.connection = null;
                                                    networkFile.buffer = null;
                                                    if (stream != null) {
                                                        stream.close();
                                                        String cacheDirectory = FileCache.cacheDirectory;
                                                        FileCache.deleteCacheFile(networkFile.source, networkFile.identifier, networkFile.fileId, networkFile.name);
                                                    }
                                                }
                                                bufferedSource.close();
                                                break;
                                            }
                                        }
                                    }
                                    if (streamAccepted != 0) {
                                        synchronized (networkFile.lock) {
                                            a9.i_2 buffer = networkFile.buffer;
                                            if (buffer != null) {
                                                a9.D_2 peek = buffer.p();
                                                try {
                                                    byte[] bytes = peek.readByteArray();
                                                    if (((bytes.length == 0 ? 1 : 0) ^ 1) != 0) {
                                                        synchronized (networkFile.bassLock) {
                                                            int written = BASS.BASS_StreamPutFileData(networkFile.streamHandle,
                                                                    ByteBuffer.wrap(bytes), bytes.length);
                                                            if (written > 0) {
                                                                if (stream != null) {
                                                                    stream.write(bytes, 0, written);
                                                                }
                                                                a9.i_2 currentBuffer = networkFile.buffer;
                                                                if (currentBuffer != null) {
                                                                    currentBuffer.skip(written);
                                                                }
                                                                networkFile.bytesWritten += (long) written;
                                                            }
                                                        }
                                                    }
                                                } catch (Throwable e) {
                                                    try {
                                                        throw e;
                                                    } finally {
                                                        l9.b_2.o(peek, e);
                                                    }
                                                }
                                                l9.b_2.o(peek, null);
                                            }
                                        }
                                    }
                                }
                                continue;
                            }
                            synchronized (networkFile.lock) {
                                networkFile.progress = 1.0;
                                if (networkFile.length < 0L) {
                                    networkFile.length = networkFile.bytesRead;
                                }
                            }
                            if (streamAccepted == 0) {
                                if (!networkFile.createAcceptingSourceStream(forcePrepareAudio, completeAudioPreload, autoStart)) {
                                    synchronized (networkFile.lock) {
                                        long length = networkFile.length;
                                        if (length > 0L && stream == null) {
                                            String cacheDirectory = FileCache.cacheDirectory;
                                            String path = FileCache.createCacheFilePath(networkFile.source, networkFile.identifier, networkFile.path, networkFile.fileId, networkFile.name, length, true);
                                            if (path != null) {
                                                File file = new File(path);
                                                stream = new FileOutputStream(file);
                                            }
                                        }
                                        if (stream != null) {
                                            a9.i_2 buffer = networkFile.buffer;
                                            if (buffer != null) {
                                                a9.D_2 peek = buffer.p();
                                                try {
                                                    byte[] bytes = peek.readByteArray();
                                                    if ((1 ^ (bytes.length == 0 ? 1 : 0)) != 0) {
                                                        stream.write(bytes);
                                                    }
                                                } catch (Throwable e) {
                                                    try {
                                                        throw e;
                                                    } finally {
                                                        l9.b_2.o(peek, e);
                                                    }
                                                }
                                                l9.b_2.o(peek, null);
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
                                        networkFile.buffer = null;
                                    }
                                    bufferedSource.close();
                                    String cacheDirectory = FileCache.cacheDirectory;
                                    String path = FileCache.findCachedPath(networkFile.source, networkFile.identifier, networkFile.fileId, networkFile.name);
                                    if (path != null) {
                                        networkFile.fileInfo = AudioFileReader.read(path);
                                    }
                                    if (networkFile.fileInfo != null) {
                                        networkFile.prepareAndLoad(forcePrepareAudio, completeAudioPreload, autoStart);
                                        break;
                                    }
                                    FileCache.deleteCacheFile(networkFile.source, networkFile.identifier, networkFile.fileId, networkFile.name);
                                    networkFile.postError(0, 0, "fileFormatError");
                                    break;
                                }
                                synchronized (networkFile.lock) {
                                    long length = networkFile.length;
                                    if (length > 0L && stream == null) {
                                        String cacheDirectory = FileCache.cacheDirectory;
                                        String path = FileCache.createCacheFilePath(networkFile.source, networkFile.identifier, networkFile.path, networkFile.fileId, networkFile.name, length, false);
                                        if (path != null) {
                                            File file = new File(path);
                                            stream = new FileOutputStream(file);
                                        }
                                    }
                                    if (stream != null) {
                                        a9.i_2 buffer = networkFile.buffer;
                                        if (buffer != null) {
                                            a9.D_2 peek = buffer.p();
                                            try {
                                                stream.write(peek.readByteArray(), 0, (int) networkFile.bytesWritten);
                                            } catch (Throwable e) {
                                                try {
                                                    throw e;
                                                } finally {
                                                    l9.b_2.o(peek, e);
                                                }
                                            }
                                            l9.b_2.o(peek, null);
                                        }
                                    }
                                    a9.i_2 buffer = networkFile.buffer;
                                    if (buffer != null) {
                                        buffer.skip(networkFile.bytesWritten);
                                    }
                                }
                                streamAccepted = 1;
                            }
                            if (streamAccepted != 0) {
                                synchronized (networkFile.lock) {
                                    int attempts = 0;
                                    while (networkFile.bytesWritten < networkFile.bytesRead && attempts < 100) {
                                        a9.i_2 buffer = networkFile.buffer;
                                        a9.D_2 peek;
                                        if (buffer != null) {
                                            peek = buffer.p();
                                        } else {
                                            peek = null;
                                        }
                                        if (peek != null) {
                                            byte[] bytes = peek.readByteArray();
                                            if (((bytes.length == 0 ? 1 : 0) ^ 1) != 0) {
                                                synchronized (networkFile.bassLock) {
                                                    int written = BASS.BASS_StreamPutFileData(networkFile.streamHandle, ByteBuffer.wrap(bytes),
                                                            bytes.length);
                                                    if (written > 0) {
                                                        if (stream != null) {
                                                            stream.write(bytes, 0, written);
                                                        }
                                                        a9.i_2 currentBuffer = networkFile.buffer;
                                                        if (currentBuffer != null) {
                                                            currentBuffer.skip(written);
                                                        }
                                                        networkFile.bytesWritten += (long) written;
                                                    }
                                                    if (attempts > 0) {
                                                        Thread.sleep(30L);
                                                    }
                                                    attempts++;
                                                }
                                            }
                                        }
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
                            synchronized (networkFile.lock) {
                                Closeable closeable = networkFile.connection;
                                if (closeable != null) {
                                    closeable.close();
                                }
                                networkFile.connection = null;
                                networkFile.buffer = null;
                                if (stream != null) {
                                    stream.close();
                                }
                            }
                            bufferedSource.close();
                            if (streamAccepted != 0) {
                                networkFile.onLoadFinished();
                                PlaybackEngine engine = PlaybackEngine.INSTANCE;
                                PlaybackEngine.onTrackChanged(networkFile);
                            }
                            break;
                        }
                    } catch (Exception e) {}
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
