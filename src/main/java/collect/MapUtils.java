package collect;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import docfile.DocumentEntry;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.MapsKt;

/** Map helpers: maps built from pairs, copies, and the Kotlin runtime helpers the compiled code calls. */
public final class MapUtils {
    private MapUtils() {
    }

    /** A map of the pairs, in their order. */
    @SafeVarargs
    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V>... pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>(mapCapacity(pairs.length));
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    @SafeVarargs
    public static <K, V> Map<K, V> mapOfPairs(Pair<? extends K, ? extends V>... pairs) {
        return mapOf(pairs);
    }

    /** A map of one pair that the caller may still change. */
    public static <K, V> Map<K, V> pairToMap(Pair<? extends K, ? extends V> pair) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>();
        map.put(pair.getFirst(), pair.getSecond());
        return map;
    }

    /** A map of one pair that cannot change. */
    public static <K, V> Map<K, V> singletonMapOf(Pair<? extends K, ? extends V> pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }

    /** A copy of the map that the caller may change. */
    public static <K, V> Map<K, V> copyMap(Map<? extends K, ? extends V> map) {
        return new LinkedHashMap<>(map);
    }

    public static <K, V> Map<K, V> copy(Map<? extends K, ? extends V> map) {
        return copyMap(map);
    }

    /** The initial capacity of a hash map meant to hold expectedSize entries. */
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    /** Throws the failure a coroutine step was resumed with, if the value is one. */
    public static void throwOnFailure(Object value) {
        ResultKt.throwOnFailure(value);
    }

    /**
     * The info map of a storage-access-framework document (source "mediastore", its URI as path), or null. A file
     * URI has no provider to ask: its name and kind are the file's own, and a missing file has none.
     */
    public static Map<String, Object> toInfoMap(DocumentEntry document) {
        try {
            File file = "file".equals(document.getUri().getScheme()) ? new File(document.getUri().getPath()) : null;
            String name = file != null ? (file.exists() ? file.getName() : null) : document.displayName();
            if (name == null) {
                return null;
            }
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("source", "mediastore");
            map.put("isDirectory", file != null ? file.isDirectory() : document.isDirectory());
            map.put("isPlaylist", name.endsWith(".cue"));
            map.put("name", name);
            map.put("path", document.getUri().toString());
            DocumentEntry parent = document.parent;
            String parentName = parent != null ? parent.displayName() : null;
            map.put("parentName", parentName != null ? parentName : "");
            map.put("parentPath", parent != null ? parent.getUri().toString() : "");
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /** The info map of a document opened from outside the app, as a file to play; null if it cannot be read. */
    public static Map<String, Object> resolveRef(DocumentEntry document) {
        Map<String, Object> map = toInfoMap(document);
        if (map == null || Boolean.TRUE.equals(map.get("isDirectory"))) {
            return null;
        }
        return map;
    }
}
