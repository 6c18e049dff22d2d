/*
 * Reads and writes playlists and their items in a Room database kept in the static database field.
 * While that field is null, getPlaylistItems and getPlaylists return empty lists, and
 * replacePlaylistItems and every inTransaction-based write return without doing anything. Reads
 * run blocking queries on the calling thread, and each write wraps one PlaylistDao helper in its
 * own transaction. Items are stored with their playlist info encoded as JSON by JsonCodec. Reads
 * decode that JSON back into maps, and several short methods are aliases that return the same
 * lists under other names.
 */
package app.playlist;

import json.JsonCodec;

import app.db.PlaylistDao;
import playlistdb.PlaylistEntity;
import playlistdb.PlaylistItemEntity;
import playlistdb.PlaylistItemRecord;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import app.cache.util.CoreHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.tortalor.capricciolib.playlist.db.PlaylistDatabase;

import app.audio2.MediaItem2;
import app.bridge2.PlaylistItemsLoader;

import app.events.EventSink;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public abstract class PlaylistRepository {
    /**
     * Every method reads this field before touching the DAO, so callers only need to assign it for
     * the methods to start working.
     */
    public static PlaylistDatabase database;

    public static final Object lock;
    /**
     * A single thread, so any tasks given to it run one at a time in submission order.
     */
    public static final ExecutorService executor;

    static {
        new Handler(Looper.getMainLooper());
        lock = new Object();
        executor = Executors.newFixedThreadPool(1);
    }

    /**
     * The parameter is bound as the playlistId of the query. Each row becomes a map with keys
     * playlistItemId, playlistId and playlistInfo, where playlistInfo is the decoded
     * playlistInfoJson column. Name and itemOrder are read but left out of the map, and the list
     * keeps the itemOrder ascending order of the query.
     */
    public static ArrayList getPlaylistItems(int type) {
        PlaylistDatabase db = database;
        if (db == null) {
            return new ArrayList<>();
        }
        PlaylistDao dao = db.playlistDao();
        if (dao != null) {
            // One bind slot for the single placeholder; the acquired query must be released, which
            // the finally block does.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(1, "SELECT * FROM playlistItem WHERE playlistId = ? ORDER BY itemOrder ASC");
            query.bindLong(1, type);
            RoomDatabase roomDatabase = dao.database;
            // Room check that this blocking query is not run from inside a suspending transaction.
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = roomDatabase.query(query, null);
            ArrayList records;
            try {
                // Column positions are looked up once before the loop, so each row is then read by
                // index.
                int itemIdIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "playlistItemId");
                int playlistIdIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "playlistId");
                int itemOrderIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "itemOrder");
                int nameIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "name");
                int infoJsonIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "playlistInfoJson");
                records = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int itemId = cursor.getInt(itemIdIndex);
                    int playlistId = cursor.getInt(playlistIdIndex);
                    long itemOrder = cursor.getLong(itemOrderIndex);
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    String infoJson = cursor.isNull(infoJsonIndex) ? null : cursor.getString(infoJsonIndex);
                    records.add(new PlaylistItemRecord(itemId, name, playlistId, infoJson, itemOrder));
                }
            } finally {
                // Runs even if a lookup or read throws, so the cursor is closed and the pooled
                // query returned in every case.
                cursor.close();
                query.release();
            }
            ArrayList result = new ArrayList<>();
            for (PlaylistItemRecord record : (ArrayList<PlaylistItemRecord>) records) {
                Integer itemId = record.playlistItemId;
                Pair itemIdPair = new Pair("playlistItemId", itemId);
                Integer playlistId = record.playlistId;
                Pair playlistIdPair = new Pair("playlistId", playlistId);
                Object info = JsonCodec.instance.decode(record.playlistInfoJson);
                result.add(MapsKt.mapOf(itemIdPair, playlistIdPair, new Pair("playlistInfo", info)));
            }
            return result;
        }
        return new ArrayList<>();
    }

    /**
     * numSongs comes from a correlated subquery counting the playlistItem rows of each playlist. A
     * playlist with three items gets 3, and one with none gets 0 rather than being left out. Rows
     * are ordered by playlistOrder ascending.
     */
    public static ArrayList<PlaylistEntity> getPlaylists() {
        PlaylistDatabase db = database;
        if (db == null) {
            return new ArrayList<>();
        }
        PlaylistDao dao = db.playlistDao();
        ArrayList playlists;
        if (dao != null) {
            // No placeholders, so zero bind slots.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(0,
                    "SELECT *, (select COUNT(*) from playlistItem where playlistItem.playlistId = playlist.playlistId) numSongs FROM playlist ORDER BY playlistOrder ASC");
            RoomDatabase roomDatabase = dao.database;
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = roomDatabase.query(query, null);
            try {
                int playlistIdIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "playlistId");
                int nameIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "name");
                int playlistOrderIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "playlistOrder");
                int numSongsIndex = CoreHelpers.getColumnIndexOrThrow(cursor, "numSongs");
                playlists = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    int playlistId = cursor.getInt(playlistIdIndex);
                    String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    long playlistOrder = cursor.getLong(playlistOrderIndex);
                    int numSongs = cursor.getInt(numSongsIndex);
                    playlists.add(new PlaylistEntity(playlistId, numSongs, name, playlistOrder));
                }
            } finally {
                cursor.close();
                query.release();
            }
        } else {
            playlists = new ArrayList<>();
        }
        return playlists;
    }

    /**
     * Each MediaItem2 becomes an entity with a null name stored as an empty string and its
     * playlist info encoded as JSON. All entities are then handed to PlaylistDao.replaceItems
     * inside one transaction.
     */
    public static void replacePlaylistItems(int playlistId, ArrayList items) {
        if (PlaylistRepository.database == null) {
            return;
        }
        ArrayList entities = new ArrayList<>();
        for (MediaItem2 item : (ArrayList<MediaItem2>) items) {
            String name = item.getName();
            PlaylistItemEntity entity = new PlaylistItemEntity(playlistId, name == null ? "" : name, JsonCodec.encode(item.toPlaylistInfo(false), false), -1L);
            entities.add(entity);
        }
        PlaylistDatabase db = PlaylistRepository.database;
        if (db != null) {
            PlaylistDao dao = db.playlistDao();
            if (dao != null) {
                RoomDatabase roomDatabase = dao.database;
                // If replaceItems throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the transaction back, so the playlist is not left half replaced.
                roomDatabase.beginTransaction();
                try {
                    PlaylistDao.replaceItems(dao, playlistId, entities);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }
    }

    // The items of a playlist, for the channels that ask under other names.
    public static ArrayList<Map<String, Object>> loadPlaylist(int playlistId) {
        return getPlaylistItems(playlistId);
    }

    public static ArrayList loadPlaylistItems(int playlistId) {
        return getPlaylistItems(playlistId);
    }

    public static ArrayList<Map<String, Object>> items(int playlistId) {
        return getPlaylistItems(playlistId);
    }

    /**
     * Same result as getPlaylists.
     */
    public static ArrayList<PlaylistEntity> playlists() {
        return getPlaylists();
    }

    // Runs one DAO operation in a transaction, if the database is open.
    private static void inTransaction(java.util.function.Consumer<PlaylistDao> operation) {
        PlaylistDatabase db = database;
        if (db == null) {
            return;
        }
        PlaylistDao dao = db.playlistDao();
        if (dao == null) {
            return;
        }
        RoomDatabase roomDatabase = dao.database;
        // An exception from the operation skips setTransactionSuccessful, so the work is rolled
        // back and the exception still reaches the caller after endTransaction.
        roomDatabase.beginTransaction();
        try {
            operation.accept(dao);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public static void deletePlaylist(int playlistId) {
        inTransaction(dao -> PlaylistDao.deleteById(dao, playlistId));
    }

    public static void renamePlaylist(int playlistId, String name) {
        inTransaction(dao -> PlaylistDao.rename(dao, playlistId, name));
    }

    // Moves the playlist fromPlaylistId to the place of toPlaylistId.
    public static void movePlaylist(int fromPlaylistId, int toPlaylistId) {
        inTransaction(dao -> PlaylistDao.reorder(dao, fromPlaylistId, toPlaylistId));
    }

    // Moves the item fromItemId to the place of toItemId in the playlist.
    public static void moveItem(int playlistId, int fromItemId, int toItemId) {
        inTransaction(dao -> PlaylistDao.move(dao, playlistId, fromItemId, toItemId));
    }

    /**
     * The id list is handed unchanged to the DAO, and all deletions share one transaction.
     */
    public static void deleteItems(List playlistItemIds) {
        inTransaction(dao -> PlaylistDao.deleteItems(dao, playlistItemIds));
    }

    // Appends items (playlist-info maps) to the end of the playlist.
    public static void addItems(int playlistId, List items) {
        ArrayList<PlaylistItemEntity> entities = new ArrayList<>();
        for (Object entry : (List) items) {
            MediaItem2 item = entry instanceof MediaItem2 ? (MediaItem2) entry : new MediaItem2((Map) entry);
            String name = item.getName();
            entities.add(new PlaylistItemEntity(playlistId, name == null ? "" : name, JsonCodec.encode(item.toPlaylistInfo(false), false), -1L));
        }
        inTransaction(dao -> PlaylistDao.insertItems(dao, playlistId, entities));
    }

    // The playlist-info maps of the given playlist entries, or of the stored playlist when none are given;
    // the job's event tells how many there are.
    public static ArrayList<Map<String, Object>> loadItems(List entries, Integer playlistId, int jobId) {
        // The stored playlist is read only when entries is null or empty and playlistId is
        // non-null. Entries that are not maps, or whose playlistInfo is not a map, are skipped.
        // For example, entries of a map with a map under playlistInfo, a plain string, and a map
        // with playlistInfo 5 give one result and numItems 1. The event is sent even when the
        // result is empty.
        List list = entries;
        if ((list == null || list.isEmpty()) && playlistId != null) {
            list = getPlaylistItems(playlistId);
        }
        ArrayList<Map<String, Object>> result = new ArrayList<>();
        if (list != null) {
            for (Object entry : list) {
                Object info = entry instanceof Map ? ((Map) entry).get("playlistInfo") : null;
                if (info instanceof Map) {
                    result.add((Map<String, Object>) info);
                }
            }
        }
        EventSink.send(jobId, MapsKt.mapOf(new Pair("numItems", result.size())));
        return result;
    }

    // Plays or appends a playlist's items from the given item on, as PlaylistItemsLoader does.
    public static void appendPlaylistItems(List entries, Integer playlistId, Integer playlistItemId, boolean isAppend, Map appendTarget, int jobId) {
        // Calls invokeSuspend directly on the calling thread with Unit and ignores its return
        // value.
        new PlaylistItemsLoader(entries, playlistId, playlistItemId, isAppend, appendTarget, jobId, null).invokeSuspend(kotlin.Unit.INSTANCE);
    }
}
