package tagcache

import app.playlist.PlaylistRepository
import app.tagcache.FileTagCache

/**
 * Run on a store's executor once MainApplication.initDatabases built its database: waits for the store's lock
 * (0 the tag cache, 3 the user playlists), as ActionRunnable does for the favourites and the custom effects.
 */
class PostRunnable(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> synchronized(FileTagCache.lock) {}
            else -> synchronized(PlaylistRepository.lock) {}
        }
    }
}
