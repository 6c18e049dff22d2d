/*
 * Receives an opened file from a storage callback, records its modified date on the owning
 * BassAudioSource and hands the rest to a NetworkFileLoader coroutine. invoke only launches that
 * coroutine on the IO dispatcher in GlobalScope and returns at once, so loading happens after the
 * callback has finished.
 */
package app.bridge2;

import java.util.Date;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import callbacks.DataCallback;
import kotlinx.coroutines.CoroutineDispatcher;
import okio.BufferedSource;
import kotlin.Unit;

public final class TrackCallback implements DataCallback {

    public final BassAudioSource owner;
    public final boolean recursive;
    public final boolean includeHidden;
    public final boolean followLinks;

    @Override
    public final Object invoke(Object stream, Object length, Object modified, Object name) {
        BufferedSource channel = (BufferedSource) stream;
        // Unboxing a null length throws NullPointerException before anything is stored on the
        // owner.
        long size = (Long) length;
        Date dateAdded = (Date) modified;
        String fileName = (String) name;
        BassAudioSource owner = this.owner;
        // Set before the launch, so dateAdded is in place by the time the loader starts.
        owner.dateAdded = dateAdded;
        GlobalScope scope = GlobalScope.INSTANCE;
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        boolean includeHidden = this.includeHidden;
        boolean followLinks = this.followLinks;
        boolean recursive = this.recursive;
        BuildersKt.launch(scope, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new NetworkFileLoader(owner, recursive, includeHidden, followLinks, channel, size, fileName, null));
        return Unit.INSTANCE;
    }

    public TrackCallback(BassAudioSource owner, boolean recursive, boolean includeHidden, boolean followLinks) {
        this.owner = owner;
        this.recursive = recursive;
        this.includeHidden = includeHidden;
        this.followLinks = followLinks;
    }
}
