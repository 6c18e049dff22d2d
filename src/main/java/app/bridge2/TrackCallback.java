package app.bridge2;

import java.util.Date;

import async.CoroutineBuilders;
import async.DefaultDispatcher;
import async.IoDispatcher;
import callbacks.DataCallback;
import dispatch.PoolDispatcher;
import remote.RemoteChannel;
import runtime.ResultHolder;

public final class TrackCallback implements DataCallback {

    public final BassAudioSource owner;
    public final boolean recursive;
    public final boolean includeHidden;
    public final boolean followLinks;

    @Override
    public final Object invoke(Object stream, Object length, Object modified, Object name) {
        RemoteChannel channel = (RemoteChannel) stream;
        long size = (Long) length;
        Date dateAdded = (Date) modified;
        String fileName = (String) name;
        BassAudioSource owner = this.owner;
        owner.dateAdded = dateAdded;
        DefaultDispatcher scope = DefaultDispatcher.INSTANCE;
        PoolDispatcher dispatcher = IoDispatcher.io;
        boolean includeHidden = this.includeHidden;
        boolean followLinks = this.followLinks;
        boolean recursive = this.recursive;
        CoroutineBuilders.launchDefault(scope, dispatcher, 0, new NetworkFileLoader(owner, recursive, includeHidden, followLinks, channel, size, fileName, null), 2);
        return ResultHolder.INSTANCE;
    }

    public TrackCallback(BassAudioSource owner, boolean recursive, boolean includeHidden, boolean followLinks) {
        this.owner = owner;
        this.recursive = recursive;
        this.includeHidden = includeHidden;
        this.followLinks = followLinks;
    }
}
