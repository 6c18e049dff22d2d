// Stand-in for Crashlytics' UserMetadata (app.cache.CacheDaoHolder): the user id reference and the store it is written to.
// (Not the network-file cache DAO of NetworkFileCacheDatabase, which is cache.CacheDaoHolder.)
package app.cache;

import java.util.concurrent.atomic.AtomicMarkableReference;

import app.cache.store.CacheDao;

public class CacheDaoHolder {
    public final AtomicMarkableReference<String> keyReference = new AtomicMarkableReference<>(null, false);
    public final CacheDao dao = new CacheDao();
}
