package app.playlist;

import json.JsonCodec;

import playlistdb.PlaylistDao;
import playlistdb.PlaylistEntity;
import playlistdb.PlaylistItemEntity;
import playlistdb.PlaylistItemRecord;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import persistence.CacheRoomDatabase;
import persistence.RoomQuery;

import app.cache.util.CoreHelpers;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.tortalor.capricciolib.playlist.db.PlaylistDatabase;

import app.audio2.MediaItem2;

import tuples.Pair2;

import collect.MapUtils;

public abstract class PlaylistRepository {
    public static PlaylistDatabase database;

    public static final Object lock;
    public static final ExecutorService executor;

    static {
        new Handler(Looper.getMainLooper());
        lock = new Object();
        executor = Executors.newFixedThreadPool(1);
    }

    public static ArrayList getPlaylistItems(int type) {
        PlaylistDatabase db = database;
        if (db == null) {
            return new ArrayList<>();
        }
        PlaylistDao dao = db.playlistDao();
        if (dao != null) {
            RoomQuery query = RoomQuery.acquire(1, "SELECT * FROM playlistItem WHERE playlistId = ? ORDER BY itemOrder ASC");
            query.bindLong(1, type);
            CacheRoomDatabase roomDatabase = dao.database;
            roomDatabase.assertNotSuspendingTransaction();
            Cursor cursor = roomDatabase.query(query, null);
            ArrayList records;
            try {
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
                cursor.close();
                query.release();
            }
            ArrayList result = new ArrayList<>();
            for (PlaylistItemRecord record : (ArrayList<PlaylistItemRecord>) records) {
                Integer itemId = record.playlistItemId;
                Pair2 itemIdPair = new Pair2("playlistItemId", itemId);
                Integer playlistId = record.playlistId;
                Pair2 playlistIdPair = new Pair2("playlistId", playlistId);
                Object info = JsonCodec.instance.decode(record.playlistInfoJson);
                result.add(MapUtils.mapOf(itemIdPair, playlistIdPair, new Pair2("playlistInfo", info)));
            }
            return result;
        }
        return new ArrayList<>();
    }

    public static ArrayList getPlaylists() {
        PlaylistDatabase db = database;
        if (db == null) {
            return new ArrayList<>();
        }
        PlaylistDao dao = db.playlistDao();
        ArrayList playlists;
        if (dao != null) {
            RoomQuery query = RoomQuery.acquire(0,
                    "SELECT *, (select COUNT(*) from playlistItem where playlistItem.playlistId = playlist.playlistId) numSongs FROM playlist ORDER BY playlistOrder ASC");
            CacheRoomDatabase roomDatabase = dao.database;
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
                CacheRoomDatabase roomDatabase = dao.database;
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
}
