// Stand-in for Crashlytics' MetaDataStore (app.cache.store.CacheDao): a session's user id, custom keys and list data, in memory.
package app.cache.store;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheDao {
    public final Map<String, String> userIds = new HashMap<>();
    public final Map<String, Map<?, ?>> keys = new HashMap<>();
    public final Map<String, Map<?, ?>> internalKeys = new HashMap<>();
    public final Map<String, List<?>> lists = new HashMap<>();

    public void saveKey(String sessionId, String userId) {
        userIds.put(sessionId, userId);
    }

    public void saveMap(String sessionId, Map<?, ?> values, boolean internal) {
        (internal ? internalKeys : keys).put(sessionId, values);
    }

    public void saveList(String sessionId, List<?> entries) {
        lists.put(sessionId, entries);
    }
}
