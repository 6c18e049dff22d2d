/*
 * Builds, drops, opens and validates the SQLite schema of seven Room databases, one per instance,
 * with the branch chosen by the integer databaseId fixed at construction. Every overridden hook
 * switches on that id: ids 0 to 5 each have their own case, and any other value falls to a default
 * branch for the network file cache. createAllTables writes each table, its indices and the
 * room_master_table identity row, and onValidateSchema rebuilds the expected TableInfo of each
 * table and compares it with what TableInfo.read finds in the open file. onOpen hands the open
 * connection to the matching database object, runs its init and then notifies its callbacks, while
 * dropAllTables and onCreate walk the same callback list. The DDL strings and the expected column
 * maps describe each schema twice, so an edit to one needs the same edit to the other.
 */
package app.db.migrations;

import E3.DatabaseCallback;

import androidx.room.RoomOpenHelper.ValidationResult;

import androidx.work.impl.WorkDatabase_Impl;

import androidx.room.RoomDatabase;

import j5.BandFactory;

import G2.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

import g3.ColumnInfo;
import g3.ForeignKey;
import g3.Index;
import g3.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import me.tortalor.capricciolib.audio.customeffect.db.CustomEffectDatabase_Impl;
import me.tortalor.capricciolib.file.cache.db.NetworkFileCacheDatabase_Impl;
import me.tortalor.capricciolib.file.favorite.db.FavoriteDatabase_Impl;
import me.tortalor.capricciolib.file.tagcache.db.TagCacheDatabase_Impl;
import me.tortalor.capricciolib.library.db.LibraryDatabase_Impl;
import me.tortalor.capricciolib.playlist.db.PlaylistDatabase_Impl;

/**
 * Holds one database object and one schema id, both final, so every hook called on an instance
 * takes the same branch for the same database object.
 */
public final class DatabaseOpenDelegate extends Migration {
    // Selects the schema: 0 favorite, 1 work, 2 tag cache, 3 library, 4 playlist, 5 custom effect, else network file cache.
    public final int databaseId;
    /**
     * The generated database object that the hooks report to. Each branch casts it to the concrete
     * class matching databaseId, so pairing id 2 with, for example, a PlaylistDatabase_Impl throws
     * ClassCastException in the first hook that touches it.
     */
    public final RoomDatabase database;

    /**
     * General constructor for any schema id. Nothing here checks that the class of database fits
     * databaseId, so the caller must keep them paired; an id outside 0 to 5 needs a
     * NetworkFileCacheDatabase_Impl.
     */
    public DatabaseOpenDelegate(RoomDatabase database, int databaseId) {
        super(10000, 2);
        this.databaseId = databaseId;
        this.database = database;
    }

    /**
     * Sets the same two fields as the two-argument constructor; only the values passed up to
     * Migration differ.
     */
    public DatabaseOpenDelegate(RoomDatabase database, int databaseId, boolean alternate) {
        super(20000, 2);
        this.databaseId = databaseId;
        this.database = database;
    }

    /**
     * Binds the custom effect database to id 5 in one step, so the id and the concrete class
     * cannot be mismatched and every hook takes the Effect branch.
     */
    public DatabaseOpenDelegate(CustomEffectDatabase_Impl database) {
        super(20001, 2);
        this.databaseId = 5;
        this.database = database;
    }

    /**
     * Binds the work database to id 1, the only branch whose onOpen turns on foreign key
     * enforcement.
     */
    public DatabaseOpenDelegate(WorkDatabase_Impl database) {
        super(12, 2);
        this.databaseId = 1;
        this.database = database;
    }

    /**
     * Checks the single Effect table against the shape createAllTables writes for id 5, returning
     * a passing result with a null message or a failing one that prints both shapes. Each
     * ColumnInfo mirrors the DDL: the first argument is the primary key position (1 for effectId,
     * 0 for the rest), the fourth the default and the fifth NOT NULL, so serverEffectCode,
     * declared without NOT NULL, gets false.
     */
    private final ValidationResult validateEffectSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Sized to the thirteen columns of the Effect DDL; each entry is keyed by its column name.
        HashMap hashMap = new HashMap(13);
        hashMap.put("effectId", new ColumnInfo(1, "effectId", "INTEGER", null, true, 1));
        hashMap.put("serverEffectCode", new ColumnInfo(0, "serverEffectCode", "TEXT", null, false, 1));
        hashMap.put("serverParentEffectCode", new ColumnInfo(0, "serverParentEffectCode", "TEXT", null, false, 1));
        hashMap.put("serverUserCode", new ColumnInfo(0, "serverUserCode", "TEXT", null, false, 1));
        hashMap.put("name", new ColumnInfo(0, "name", "TEXT", null, true, 1));
        hashMap.put("author", new ColumnInfo(0, "author", "TEXT", null, false, 1));
        hashMap.put("description", new ColumnInfo(0, "description", "TEXT", null, false, 1));
        hashMap.put("tags", new ColumnInfo(0, "tags", "TEXT", null, false, 1));
        hashMap.put("createdDate", new ColumnInfo(0, "createdDate", "INTEGER", null, true, 1));
        hashMap.put("modifiedDate", new ColumnInfo(0, "modifiedDate", "INTEGER", null, true, 1));
        hashMap.put("effectDataInfoJson", new ColumnInfo(0, "effectDataInfoJson", "TEXT", null, true, 1));
        hashMap.put("effectArrayJson", new ColumnInfo(0, "effectArrayJson", "TEXT", null, true, 1));
        hashMap.put("effectOrder", new ColumnInfo(0, "effectOrder", "INTEGER", null, true, 1));
        // Effect declares no REFERENCES clause, so the expected foreign key set is empty; adding
        // one to the DDL means adding a matching ForeignKey here.
        HashSet foreignKeys = new HashSet(0);
        // Both indices are non-unique (last argument false) and ascending, matching the two CREATE
        // INDEX statements without UNIQUE in the Effect branch of createAllTables.
        HashSet indices = new HashSet(2);
        indices.add(new Index("nameIndex", Arrays.asList("name"), Arrays.asList("ASC"), false));
        indices.add(new Index("effectOrderIndex", Arrays.asList("effectOrder"), Arrays.asList("ASC"), false));
        TableInfo expected = new TableInfo("Effect", hashMap, foreignKeys, indices);
        // Reads the live structure of the Effect table from db so it can be compared with the
        // expected description built above.
        TableInfo found = TableInfo.read(supportSQLiteDatabase, "Effect");
        // Any difference between the two descriptions takes the failing path below.
        if (expected.equals(found)) {
            return new ValidationResult(true, null);
        }
        // The message names the table and its entity class, then prints expected and found one
        // after the other, so the drifting column or index can be read off by comparing the two.
        return new ValidationResult(false, "Effect(me.tortalor.capricciolib.audio.customeffect.db.Effect).\n Expected:\n" + expected + "\n Found:\n" + found);
    }

    /**
     * Validates both tables of the playlist database in order, Playlist first and PlaylistItem
     * second, returning at the first mismatch; a passing result comes back only when both match.
     */
    private final ValidationResult validatePlaylistSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap hashMap = new HashMap(3);
        hashMap.put("playlistId", new ColumnInfo(1, "playlistId", "INTEGER", null, true, 1));
        hashMap.put("name", new ColumnInfo(0, "name", "TEXT", null, true, 1));
        hashMap.put("playlistOrder", new ColumnInfo(0, "playlistOrder", "INTEGER", null, true, 1));
        HashSet foreignKeys = new HashSet(0);
        HashSet indices = new HashSet(2);
        indices.add(new Index("playlistNameIndex", Arrays.asList("name"), Arrays.asList("ASC"), false));
        indices.add(new Index("playlistOrderIndex", Arrays.asList("playlistOrder"), Arrays.asList("ASC"), false));
        TableInfo expected = new TableInfo("Playlist", hashMap, foreignKeys, indices);
        TableInfo found = TableInfo.read(supportSQLiteDatabase, "Playlist");
        // On a Playlist mismatch PlaylistItem is never read, so one failing result names only the
        // first table that differs.
        if (!expected.equals(found)) {
            return new ValidationResult(false, "Playlist(me.tortalor.capricciolib.playlist.db.Playlist).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
        // Five PlaylistItem columns, all NOT NULL in the DDL, so each carries true in the fifth
        // argument; only playlistItemId has primary key position 1.
        HashMap hashMap2 = new HashMap(5);
        hashMap2.put("playlistItemId", new ColumnInfo(1, "playlistItemId", "INTEGER", null, true, 1));
        hashMap2.put("playlistId", new ColumnInfo(0, "playlistId", "INTEGER", null, true, 1));
        hashMap2.put("itemOrder", new ColumnInfo(0, "itemOrder", "INTEGER", null, true, 1));
        hashMap2.put("name", new ColumnInfo(0, "name", "TEXT", null, true, 1));
        hashMap2.put("playlistInfoJson", new ColumnInfo(0, "playlistInfoJson", "TEXT", null, true, 1));
        // playlistId ties an item to a playlist by value only: the DDL has no FOREIGN KEY clause,
        // so the expected set stays empty and SQLite does not remove a playlist's items when the
        // playlist row is deleted.
        HashSet foreignKeys2 = new HashSet(0);
        HashSet indices2 = new HashSet(2);
        // Column lists and their ASC orders follow the DDL's own order, (playlistId, itemOrder),
        // with one order entry per column.
        indices2.add(new Index("playlistItemOrderIndex", Arrays.asList("playlistId", "itemOrder"), Arrays.asList("ASC", "ASC"), false));
        indices2.add(new Index("playlistItemNameIndex", Arrays.asList("playlistId", "name"), Arrays.asList("ASC", "ASC"), false));
        TableInfo expected2 = new TableInfo("PlaylistItem", hashMap2, foreignKeys2, indices2);
        TableInfo found2 = TableInfo.read(supportSQLiteDatabase, "PlaylistItem");
        // Reaching this comparison means Playlist already matched, so a pass here covers both
        // tables.
        if (expected2.equals(found2)) {
            return new ValidationResult(true, null);
        }
        return new ValidationResult(false, "PlaylistItem(me.tortalor.capricciolib.playlist.db.PlaylistItem).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
    }

    /**
     * Creates every table and index of the schema chosen by databaseId, then writes the identity
     * row into room_master_table. Each statement uses IF NOT EXISTS, so on a file that already
     * holds some of these objects they are skipped instead of raising an error. The DDL here and
     * the expected TableInfo in onValidateSchema must stay in step; a column added only here no
     * longer matches what validation expects.
     */
    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        switch (this.databaseId) {
            // Favorite: eight NOT NULL columns and two indices. Every branch ends with return, so
            // no case falls through into another schema.
            case 0:
                db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`favoriteId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemOrder` INTEGER NOT NULL, `source` TEXT NOT NULL, `sourceIdentifier` TEXT NOT NULL, `path` TEXT NOT NULL, `fileId` TEXT NOT NULL, `name` TEXT NOT NULL, `createdDate` INTEGER NOT NULL)");
                // UNIQUE over (source, sourceIdentifier, path, fileId) rejects a second row with
                // the same four values; because all four columns are NOT NULL, no NULL can make
                // two otherwise equal rows count as distinct.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `sourceInfoIndex` ON `Favorite` (`source`, `sourceIdentifier`, `path`, `fileId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `itemOrderIndex` ON `Favorite` (`itemOrder`)");
                // Each branch creates the same one-row bookkeeping table, so every schema is
                // complete without relying on another branch.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the row with id 42 when it already exists, so
                // calling this twice leaves one row holding this branch's literal instead of
                // raising a primary key error.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8e5f21753fd1194a954287276e41d173')");
                return;
            // Work schema: seven tables, five of which point at WorkSpec(id) with CASCADE on both
            // update and delete.
            case 1:
                // Dependency is created before WorkSpec, which it references twice; SQLite accepts
                // a REFERENCES clause naming a table that does not exist yet and checks the keys
                // only when rows change, so this order works.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Each foreign key column of Dependency gets its own single-column index.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // Three of the 25 WorkSpec columns allow NULL: input_merger_class_name,
                // required_network_type and content_uri_triggers; onValidateSchema marks exactly
                // those three with false.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                // Two indices on WorkSpec, on schedule_requested_at and period_start_time, each
                // over one column.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                // WorkTag's composite primary key (tag, work_spec_id) allows one work spec to
                // carry many tags but the same tag only once.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // SystemIdInfo keys on work_spec_id alone, so each work spec has at most one row
                // here; no separate index is created, the primary key being its only key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                // WorkProgress follows the same one-row-per-work-spec pattern as SystemIdInfo.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference is the only work table without a foreign key; long_value may hold
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
            // Tag cache: path and fileId may be NULL here, unlike in Favorite, and the title and
            // artist-style name columns compare case-insensitively through COLLATE NOCASE.
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS `TagCache` (`tagCacheId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` TEXT NOT NULL, `sourceIdentifier` TEXT NOT NULL, `path` TEXT, `fileId` TEXT, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileLastModifiedDate` INTEGER NOT NULL, `cachedDate` INTEGER NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `artistName` TEXT COLLATE NOCASE, `albumName` TEXT COLLATE NOCASE, `albumArtistName` TEXT COLLATE NOCASE, `genreName` TEXT COLLATE NOCASE, `discNo` TEXT, `trackNo` TEXT, `duration` REAL, `artworkThumbnail` BLOB)");
                // Same index name and columns as Favorite's, but without UNIQUE, so several rows
                // may share one source key; each schema lives in its own database, so the shared
                // name does not clash.
                db.execSQL("CREATE INDEX IF NOT EXISTS `sourceInfoIndex` ON `TagCache` (`source`, `sourceIdentifier`, `path`, `fileId`)");
                // Indexes cachedDate on its own, as the Cache table in the default branch also
                // does.
                db.execSQL("CREATE INDEX IF NOT EXISTS `cachedDateIndex` ON `TagCache` (`cachedDate`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b1f98d72a52446f38cf922b985cd2c13')");
                return;
            // Library: one Song table followed by seven single-column indices, each named after
            // its column.
            case 3:
                // songId has AUTOINCREMENT but no NOT NULL, unlike every other AUTOINCREMENT key
                // in this class, so the Song branch of onValidateSchema expects notNull false for
                // it; adding NOT NULL in one place only breaks validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Song` (`songId` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL COLLATE NOCASE, `fileSource` TEXT NOT NULL, `fileName` TEXT COLLATE NOCASE, `fileParentName` TEXT COLLATE NOCASE, `path` TEXT, `artistName` TEXT COLLATE NOCASE, `albumName` TEXT COLLATE NOCASE, `albumArtistName` TEXT COLLATE NOCASE, `genreName` TEXT COLLATE NOCASE, `discNo` TEXT, `trackNo` TEXT, `duration` REAL, `iPodSongIdentifier` TEXT, `artworkThumbnail` BLOB)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `nameIndex` ON `Song` (`name`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `fileSourceIndex` ON `Song` (`fileSource`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `pathIndex` ON `Song` (`path`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `artistNameIndex` ON `Song` (`artistName`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `albumNameIndex` ON `Song` (`albumName`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `albumArtistNameIndex` ON `Song` (`albumArtistName`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `genreNameIndex` ON `Song` (`genreName`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3388d56258d106a27039a20ab4bb7d2d')");
                return;
            // Playlist: two tables with two indices each. The PlaylistItem indices lead with
            // playlistId, so lookups of one playlist's items by order or by name can use them.
            case 4:
                db.execSQL("CREATE TABLE IF NOT EXISTS `Playlist` (`playlistId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `playlistOrder` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `playlistNameIndex` ON `Playlist` (`name`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `playlistOrderIndex` ON `Playlist` (`playlistOrder`)");
                // No FOREIGN KEY here, which is why validatePlaylistSchema expects an empty
                // foreign key set for PlaylistItem.
                db.execSQL("CREATE TABLE IF NOT EXISTS `PlaylistItem` (`playlistItemId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` INTEGER NOT NULL, `itemOrder` INTEGER NOT NULL, `name` TEXT NOT NULL, `playlistInfoJson` TEXT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `playlistItemOrderIndex` ON `PlaylistItem` (`playlistId`, `itemOrder`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `playlistItemNameIndex` ON `PlaylistItem` (`playlistId`, `name`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e602a607a03330c6f15e905387f78c9d')");
                return;
            // Custom effect: one Effect table; its nameIndex shares a name with the Song index but
            // sits in a different database.
            case 5:
                db.execSQL("CREATE TABLE IF NOT EXISTS `Effect` (`effectId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverEffectCode` TEXT, `serverParentEffectCode` TEXT, `serverUserCode` TEXT, `name` TEXT NOT NULL, `author` TEXT, `description` TEXT, `tags` TEXT, `createdDate` INTEGER NOT NULL, `modifiedDate` INTEGER NOT NULL, `effectDataInfoJson` TEXT NOT NULL, `effectArrayJson` TEXT NOT NULL, `effectOrder` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `nameIndex` ON `Effect` (`name`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `effectOrderIndex` ON `Effect` (`effectOrder`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce2add3d18cbda7b4a79867aed6e2f3e')");
                return;
            // Any databaseId other than 0 to 5, negative values included, lands here and builds
            // the network file cache schema.
            default:
                // isDeletePending is the only column in this class with a DEFAULT: an insert that
                // omits it stores 0, and onValidateSchema expects the default text "0" for it.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Cache` (`cacheId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cacheBasePath` TEXT NOT NULL, `cacheFileName` TEXT NOT NULL, `source` TEXT NOT NULL, `sourceIdentifier` TEXT NOT NULL, `name` TEXT NOT NULL, `path` TEXT, `fileId` TEXT, `fileSize` INTEGER NOT NULL, `isDeletePending` INTEGER NOT NULL DEFAULT 0, `cachedDate` INTEGER NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `cacheBasePathIndex` ON `Cache` (`cacheBasePath`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `cacheFileNameIndex` ON `Cache` (`cacheFileName`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `sourceInfoIndex` ON `Cache` (`source`, `sourceIdentifier`, `path`, `fileId`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `cachedDateIndex` ON `Cache` (`cachedDate`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '62819867823c19186f9319b978180e7a')");
                return;
        }
    }

    /**
     * Drops each table createAllTables made for the chosen schema, then walks the database's
     * registered callbacks. DROP TABLE IF EXISTS lets it run on a file where some tables are
     * already gone, SQLite removes each table's indices along with it, and room_master_table is
     * left in place.
     */
    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        switch (this.databaseId) {
            case 0:
                db.execSQL("DROP TABLE IF EXISTS `Favorite`");
                // callbacks may be null, in which case the walk is skipped; each element is cast
                // to DatabaseCallback, so a list holding any other type throws ClassCastException
                // here.
                List list = ((FavoriteDatabase_Impl) this.database).callbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((DatabaseCallback) it.next()).getClass();
                    }
                    return;
                }
                return;
            // Drops all seven work tables; no index drops are needed since each table's indices go
            // with it.
            case 1:
                db.execSQL("DROP TABLE IF EXISTS `Dependency`");
                db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.execSQL("DROP TABLE IF EXISTS `WorkName`");
                db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                db.execSQL("DROP TABLE IF EXISTS `Preference`");
                int i = WorkDatabase_Impl.t;
                RoomDatabase cacheRoomDatabase = this.database;
                List list2 = ((WorkDatabase_Impl) cacheRoomDatabase).callbacks;
                // This branch walks the list by index with the size read once and fetches each
                // element through the field again; a list that grows during the walk is still
                // bounded by that first size.
                if (list2 != null) {
                    int size = list2.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) cacheRoomDatabase).callbacks.get(i2)).getClass();
                    }
                    return;
                }
                return;
            // Tag cache: one table to drop, then the same null-checked callback walk.
            case 2:
                db.execSQL("DROP TABLE IF EXISTS `TagCache`");
                List list3 = ((TagCacheDatabase_Impl) this.database).callbacks;
                if (list3 != null) {
                    Iterator it2 = list3.iterator();
                    while (it2.hasNext()) {
                        ((DatabaseCallback) it2.next()).getClass();
                    }
                    return;
                }
                return;
            // Library: only Song is dropped, taking its seven indices with it.
            case 3:
                db.execSQL("DROP TABLE IF EXISTS `Song`");
                List list4 = ((LibraryDatabase_Impl) this.database).callbacks;
                if (list4 != null) {
                    Iterator it3 = list4.iterator();
                    while (it3.hasNext()) {
                        ((DatabaseCallback) it3.next()).getClass();
                    }
                    return;
                }
                return;
            // Both playlist tables are dropped; with no foreign key between them their order makes
            // no difference.
            case 4:
                db.execSQL("DROP TABLE IF EXISTS `Playlist`");
                db.execSQL("DROP TABLE IF EXISTS `PlaylistItem`");
                List list5 = ((PlaylistDatabase_Impl) this.database).callbacks;
                if (list5 != null) {
                    Iterator it4 = list5.iterator();
                    while (it4.hasNext()) {
                        ((DatabaseCallback) it4.next()).getClass();
                    }
                    return;
                }
                return;
            // Custom effect: one table, then the walk over CustomEffectDatabase_Impl's callbacks.
            case 5:
                db.execSQL("DROP TABLE IF EXISTS `Effect`");
                List list6 = ((CustomEffectDatabase_Impl) this.database).callbacks;
                if (list6 != null) {
                    Iterator it5 = list6.iterator();
                    while (it5.hasNext()) {
                        ((DatabaseCallback) it5.next()).getClass();
                    }
                    return;
                }
                return;
            // Default branch: casts to NetworkFileCacheDatabase_Impl, so any unlisted id must be
            // paired with that class.
            default:
                db.execSQL("DROP TABLE IF EXISTS `Cache`");
                List list7 = ((NetworkFileCacheDatabase_Impl) this.database).callbacks;
                if (list7 != null) {
                    Iterator it6 = list7.iterator();
                    while (it6.hasNext()) {
                        ((DatabaseCallback) it6.next()).getClass();
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Issues no SQL of its own: each branch casts database to its concrete class and, when its
     * callbacks list is not null, walks it the same way dropAllTables does after its drops.
     */
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        // Same branch layout as the other hooks, with the default again expecting a
        // NetworkFileCacheDatabase_Impl.
        switch (this.databaseId) {
            case 0:
                List list = ((FavoriteDatabase_Impl) this.database).callbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((DatabaseCallback) it.next()).getClass();
                    }
                    return;
                }
                return;
            case 1:
                int i = WorkDatabase_Impl.t;
                RoomDatabase cacheRoomDatabase = this.database;
                // The work branch reads the list through the field on each pass, bounded by the
                // size read before the loop.
                List list2 = ((WorkDatabase_Impl) cacheRoomDatabase).callbacks;
                if (list2 != null) {
                    int size = list2.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) cacheRoomDatabase).callbacks.get(i2)).getClass();
                    }
                    return;
                }
                return;
            case 2:
                // Tag cache, library, playlist, custom effect and default branches all use an
                // iterator over the list instead.
                List list3 = ((TagCacheDatabase_Impl) this.database).callbacks;
                if (list3 != null) {
                    Iterator it2 = list3.iterator();
                    while (it2.hasNext()) {
                        ((DatabaseCallback) it2.next()).getClass();
                    }
                    return;
                }
                return;
            case 3:
                List list4 = ((LibraryDatabase_Impl) this.database).callbacks;
                if (list4 != null) {
                    Iterator it3 = list4.iterator();
                    while (it3.hasNext()) {
                        ((DatabaseCallback) it3.next()).getClass();
                    }
                    return;
                }
                return;
            case 4:
                List list5 = ((PlaylistDatabase_Impl) this.database).callbacks;
                if (list5 != null) {
                    Iterator it4 = list5.iterator();
                    while (it4.hasNext()) {
                        ((DatabaseCallback) it4.next()).getClass();
                    }
                    return;
                }
                return;
            case 5:
                List list6 = ((CustomEffectDatabase_Impl) this.database).callbacks;
                if (list6 != null) {
                    Iterator it5 = list6.iterator();
                    while (it5.hasNext()) {
                        ((DatabaseCallback) it5.next()).getClass();
                    }
                    return;
                }
                return;
            default:
                List list7 = ((NetworkFileCacheDatabase_Impl) this.database).callbacks;
                if (list7 != null) {
                    Iterator it6 = list7.iterator();
                    while (it6.hasNext()) {
                        ((DatabaseCallback) it6.next()).getClass();
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Connects the opened handle to the database object and announces the open. Each branch stores
     * db in the object's db field, calls init(db), then calls DatabaseCallback.onOpen(db) once per
     * registered callback: with three callbacks that is three calls with the same handle, and with
     * a null list there are none.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        switch (this.databaseId) {
            // Keep this order in every branch: the field is set before init runs, and both come
            // before any callback is notified.
            case 0:
                ((FavoriteDatabase_Impl) this.database).db = db;
                ((FavoriteDatabase_Impl) this.database).init(db);
                // Read after init, so the list walked is whatever callbacks the object holds at
                // that point.
                List list = ((FavoriteDatabase_Impl) this.database).callbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((DatabaseCallback) it.next()).getClass();
                        // onOpen is called statically on the class with the handle, not on the
                        // element, so the number of calls equals the list size.
                        DatabaseCallback.onOpen(db);
                    }
                    return;
                }
                return;
            case 1:
                int i = WorkDatabase_Impl.t;
                ((WorkDatabase_Impl) this.database).db = db;
                // SQLite leaves foreign key enforcement off on each new connection, so it is
                // switched on here before init and callbacks run; without it the CASCADE clauses
                // of the five tables pointing at WorkSpec would neither delete nor update their
                // child rows.
                db.execSQL("PRAGMA foreign_keys = ON");
                ((WorkDatabase_Impl) this.database).init(db);
                List list2 = ((WorkDatabase_Impl) this.database).callbacks;
                if (list2 != null) {
                    int size = list2.size();
                    // Indexed walk with the size taken once, as elsewhere in this branch.
                    for (int i2 = 0; i2 < size; i2++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) this.database).callbacks.get(i2)).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                    return;
                }
                return;
            case 2:
                ((TagCacheDatabase_Impl) this.database).db = db;
                ((TagCacheDatabase_Impl) this.database).init(db);
                List list3 = ((TagCacheDatabase_Impl) this.database).callbacks;
                if (list3 != null) {
                    Iterator it2 = list3.iterator();
                    while (it2.hasNext()) {
                        ((DatabaseCallback) it2.next()).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                    return;
                }
                return;
            case 3:
                ((LibraryDatabase_Impl) this.database).db = db;
                ((LibraryDatabase_Impl) this.database).init(db);
                List list4 = ((LibraryDatabase_Impl) this.database).callbacks;
                if (list4 != null) {
                    Iterator it3 = list4.iterator();
                    while (it3.hasNext()) {
                        ((DatabaseCallback) it3.next()).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                    return;
                }
                return;
            case 4:
                ((PlaylistDatabase_Impl) this.database).db = db;
                ((PlaylistDatabase_Impl) this.database).init(db);
                List list5 = ((PlaylistDatabase_Impl) this.database).callbacks;
                if (list5 != null) {
                    Iterator it4 = list5.iterator();
                    while (it4.hasNext()) {
                        ((DatabaseCallback) it4.next()).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                    return;
                }
                return;
            case 5:
                ((CustomEffectDatabase_Impl) this.database).db = db;
                ((CustomEffectDatabase_Impl) this.database).init(db);
                List list6 = ((CustomEffectDatabase_Impl) this.database).callbacks;
                if (list6 != null) {
                    Iterator it5 = list6.iterator();
                    while (it5.hasNext()) {
                        ((DatabaseCallback) it5.next()).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                    return;
                }
                return;
            // Default branch: same three steps against NetworkFileCacheDatabase_Impl.
            default:
                ((NetworkFileCacheDatabase_Impl) this.database).db = db;
                ((NetworkFileCacheDatabase_Impl) this.database).init(db);
                List list7 = ((NetworkFileCacheDatabase_Impl) this.database).callbacks;
                if (list7 != null) {
                    Iterator it6 = list7.iterator();
                    while (it6.hasNext()) {
                        ((DatabaseCallback) it6.next()).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Every branch, the default included, makes the same call with the same db, so for this hook
     * the chosen id makes no difference to what runs.
     */
    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        switch (this.databaseId) {
            case 0:
                BandFactory.prepareForMigration(db);
                return;
            case 1:
                BandFactory.prepareForMigration(db);
                return;
            case 2:
                BandFactory.prepareForMigration(db);
                return;
            case 3:
                BandFactory.prepareForMigration(db);
                return;
            case 4:
                BandFactory.prepareForMigration(db);
                return;
            case 5:
                BandFactory.prepareForMigration(db);
                return;
            default:
                BandFactory.prepareForMigration(db);
                return;
        }
    }

    /**
     * Builds the expected description of each table in the chosen schema and compares it with the
     * live file, returning the first failure or a passing result with a null message. In each
     * ColumnInfo the first argument is the primary key position (1, or 2 for the second column of
     * a composite key), the third the declared type, the fourth the default as SQL text and the
     * fifth NOT NULL, all mirroring createAllTables. Ids 4 and 5 delegate to helper methods.
     */
    @Override
    public ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        switch (this.databaseId) {
            case 0:
                // Eight Favorite columns, all NOT NULL, with favoriteId at primary key position 1.
                HashMap hashMap = new HashMap(8);
                hashMap.put("favoriteId", new ColumnInfo(1, "favoriteId", "INTEGER", null, true, 1));
                hashMap.put("itemOrder", new ColumnInfo(0, "itemOrder", "INTEGER", null, true, 1));
                hashMap.put("source", new ColumnInfo(0, "source", "TEXT", null, true, 1));
                hashMap.put("sourceIdentifier", new ColumnInfo(0, "sourceIdentifier", "TEXT", null, true, 1));
                hashMap.put("path", new ColumnInfo(0, "path", "TEXT", null, true, 1));
                hashMap.put("fileId", new ColumnInfo(0, "fileId", "TEXT", null, true, 1));
                hashMap.put("name", new ColumnInfo(0, "name", "TEXT", null, true, 1));
                hashMap.put("createdDate", new ColumnInfo(0, "createdDate", "INTEGER", null, true, 1));
                HashSet foreignKeys = new HashSet(0);
                HashSet indices = new HashSet(2);
                // The only index in this class with unique set to true, matching CREATE UNIQUE
                // INDEX; the TagCache and Cache indices of the same name carry false.
                indices.add(new Index("sourceInfoIndex", Arrays.asList("source", "sourceIdentifier", "path", "fileId"), Arrays.asList("ASC", "ASC", "ASC", "ASC"), true));
                indices.add(new Index("itemOrderIndex", Arrays.asList("itemOrder"), Arrays.asList("ASC"), false));
                TableInfo expected = new TableInfo("Favorite", hashMap, foreignKeys, indices);
                TableInfo found = TableInfo.read(db, "Favorite");
                // A mismatch returns at once with both shapes in the message; only a match reaches
                // the passing result below.
                if (!expected.equals(found)) {
                    return new ValidationResult(false, "Favorite(me.tortalor.capricciolib.file.favorite.db.Favorite).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new ValidationResult(true, null);
            // Work schema: seven tables checked in the order Dependency, WorkSpec, WorkTag,
            // SystemIdInfo, WorkName, WorkProgress, Preference; the first that differs is reported
            // and the later ones are not read.
            case 1:
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1));
                // prerequisite_id has position 2 because the DDL declares PRIMARY
                // KEY(work_spec_id, prerequisite_id); the same pattern gives tag 1 and
                // work_spec_id 2 in WorkTag, and name 1 and work_spec_id 2 in WorkName.
                hashMap2.put("prerequisite_id", new ColumnInfo(2, "prerequisite_id", "TEXT", null, true, 1));
                HashSet foreignKeys2 = new HashSet(2);
                // One ForeignKey per REFERENCES clause: referenced table, the two actions (both
                // CASCADE here), then the local and referenced column lists; Dependency has two,
                // both to WorkSpec(id).
                foreignKeys2.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                foreignKeys2.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                HashSet indices2 = new HashSet(2);
                // These Index entries use the two-argument form, without the unique flag or sort
                // orders given for the app's own tables.
                indices2.add(new Index("index_Dependency_work_spec_id", Arrays.asList("work_spec_id")));
                indices2.add(new Index("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id")));
                TableInfo expected2 = new TableInfo("Dependency", hashMap2, foreignKeys2, indices2);
                TableInfo found2 = TableInfo.read(db, "Dependency");
                // Dependency is checked first; a mismatch there ends validation before WorkSpec is
                // read.
                if (!expected2.equals(found2)) {
                    return new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
                }
                // Sized to WorkSpec's 25 columns; id at position 1 is the single-column primary
                // key declared by PRIMARY KEY(`id`).
                HashMap hashMap3 = new HashMap(25);
                hashMap3.put("id", new ColumnInfo(1, "id", "TEXT", null, true, 1));
                hashMap3.put("state", new ColumnInfo(0, "state", "INTEGER", null, true, 1));
                hashMap3.put("worker_class_name", new ColumnInfo(0, "worker_class_name", "TEXT", null, true, 1));
                hashMap3.put("input_merger_class_name", new ColumnInfo(0, "input_merger_class_name", "TEXT", null, false, 1));
                hashMap3.put("input", new ColumnInfo(0, "input", "BLOB", null, true, 1));
                hashMap3.put("output", new ColumnInfo(0, "output", "BLOB", null, true, 1));
                hashMap3.put("initial_delay", new ColumnInfo(0, "initial_delay", "INTEGER", null, true, 1));
                hashMap3.put("interval_duration", new ColumnInfo(0, "interval_duration", "INTEGER", null, true, 1));
                hashMap3.put("flex_duration", new ColumnInfo(0, "flex_duration", "INTEGER", null, true, 1));
                hashMap3.put("run_attempt_count", new ColumnInfo(0, "run_attempt_count", "INTEGER", null, true, 1));
                hashMap3.put("backoff_policy", new ColumnInfo(0, "backoff_policy", "INTEGER", null, true, 1));
                hashMap3.put("backoff_delay_duration", new ColumnInfo(0, "backoff_delay_duration", "INTEGER", null, true, 1));
                hashMap3.put("period_start_time", new ColumnInfo(0, "period_start_time", "INTEGER", null, true, 1));
                hashMap3.put("minimum_retention_duration", new ColumnInfo(0, "minimum_retention_duration", "INTEGER", null, true, 1));
                hashMap3.put("schedule_requested_at", new ColumnInfo(0, "schedule_requested_at", "INTEGER", null, true, 1));
                hashMap3.put("run_in_foreground", new ColumnInfo(0, "run_in_foreground", "INTEGER", null, true, 1));
                hashMap3.put("out_of_quota_policy", new ColumnInfo(0, "out_of_quota_policy", "INTEGER", null, true, 1));
                hashMap3.put("required_network_type", new ColumnInfo(0, "required_network_type", "INTEGER", null, false, 1));
                hashMap3.put("requires_charging", new ColumnInfo(0, "requires_charging", "INTEGER", null, true, 1));
                hashMap3.put("requires_device_idle", new ColumnInfo(0, "requires_device_idle", "INTEGER", null, true, 1));
                hashMap3.put("requires_battery_not_low", new ColumnInfo(0, "requires_battery_not_low", "INTEGER", null, true, 1));
                hashMap3.put("requires_storage_not_low", new ColumnInfo(0, "requires_storage_not_low", "INTEGER", null, true, 1));
                hashMap3.put("trigger_content_update_delay", new ColumnInfo(0, "trigger_content_update_delay", "INTEGER", null, true, 1));
                hashMap3.put("trigger_max_content_delay", new ColumnInfo(0, "trigger_max_content_delay", "INTEGER", null, true, 1));
                hashMap3.put("content_uri_triggers", new ColumnInfo(0, "content_uri_triggers", "BLOB", null, false, 1));
                // WorkSpec is the parent of the five foreign keys, not a child, so its own set is
                // empty.
                HashSet foreignKeys3 = new HashSet(0);
                HashSet indices3 = new HashSet(2);
                indices3.add(new Index("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at")));
                indices3.add(new Index("index_WorkSpec_period_start_time", Arrays.asList("period_start_time")));
                TableInfo expected3 = new TableInfo("WorkSpec", hashMap3, foreignKeys3, indices3);
                TableInfo found3 = TableInfo.read(db, "WorkSpec");
                if (!expected3.equals(found3)) {
                    return new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + expected3 + "\n Found:\n" + found3);
                }
                HashMap hashMap4 = new HashMap(2);
                hashMap4.put("tag", new ColumnInfo(1, "tag", "TEXT", null, true, 1));
                hashMap4.put("work_spec_id", new ColumnInfo(2, "work_spec_id", "TEXT", null, true, 1));
                HashSet foreignKeys4 = new HashSet(1);
                // WorkTag's single foreign key mirrors the one REFERENCES clause in its DDL.
                foreignKeys4.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet indices4 = new HashSet(1);
                indices4.add(new Index("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id")));
                TableInfo expected4 = new TableInfo("WorkTag", hashMap4, foreignKeys4, indices4);
                TableInfo found4 = TableInfo.read(db, "WorkTag");
                if (!expected4.equals(found4)) {
                    return new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + expected4 + "\n Found:\n" + found4);
                }
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1));
                hashMap5.put("system_id", new ColumnInfo(0, "system_id", "INTEGER", null, true, 1));
                HashSet foreignKeys5 = new HashSet(1);
                foreignKeys5.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                // SystemIdInfo has no secondary index in the DDL, so the expected set is empty, as
                // for WorkProgress and Preference below.
                HashSet indices5 = new HashSet(0);
                TableInfo expected5 = new TableInfo("SystemIdInfo", hashMap5, foreignKeys5, indices5);
                TableInfo found5 = TableInfo.read(db, "SystemIdInfo");
                if (!expected5.equals(found5)) {
                    return new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + expected5 + "\n Found:\n" + found5);
                }
                // WorkName, like WorkTag, has a two-column primary key and one index on
                // work_spec_id.
                HashMap hashMap6 = new HashMap(2);
                hashMap6.put("name", new ColumnInfo(1, "name", "TEXT", null, true, 1));
                hashMap6.put("work_spec_id", new ColumnInfo(2, "work_spec_id", "TEXT", null, true, 1));
                HashSet foreignKeys6 = new HashSet(1);
                foreignKeys6.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet indices6 = new HashSet(1);
                indices6.add(new Index("index_WorkName_work_spec_id", Arrays.asList("work_spec_id")));
                TableInfo expected6 = new TableInfo("WorkName", hashMap6, foreignKeys6, indices6);
                TableInfo found6 = TableInfo.read(db, "WorkName");
                if (!expected6.equals(found6)) {
                    return new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + expected6 + "\n Found:\n" + found6);
                }
                // WorkProgress: work_spec_id is both its primary key and its foreign key to
                // WorkSpec.
                HashMap hashMap7 = new HashMap(2);
                hashMap7.put("work_spec_id", new ColumnInfo(1, "work_spec_id", "TEXT", null, true, 1));
                hashMap7.put("progress", new ColumnInfo(0, "progress", "BLOB", null, true, 1));
                HashSet foreignKeys7 = new HashSet(1);
                foreignKeys7.add(new ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                HashSet indices7 = new HashSet(0);
                TableInfo expected7 = new TableInfo("WorkProgress", hashMap7, foreignKeys7, indices7);
                TableInfo found7 = TableInfo.read(db, "WorkProgress");
                if (!expected7.equals(found7)) {
                    return new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + expected7 + "\n Found:\n" + found7);
                }
                // Preference: key is the TEXT primary key and long_value is nullable, with no
                // foreign keys or indices expected.
                HashMap hashMap8 = new HashMap(2);
                hashMap8.put("key", new ColumnInfo(1, "key", "TEXT", null, true, 1));
                hashMap8.put("long_value", new ColumnInfo(0, "long_value", "INTEGER", null, false, 1));
                HashSet foreignKeys8 = new HashSet(0);
                HashSet indices8 = new HashSet(0);
                TableInfo expected8 = new TableInfo("Preference", hashMap8, foreignKeys8, indices8);
                TableInfo found8 = TableInfo.read(db, "Preference");
                if (!expected8.equals(found8)) {
                    return new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + expected8 + "\n Found:\n" + found8);
                }
                // Reached only when all seven work tables matched.
                return new ValidationResult(true, null);
            // Tag cache: eighteen columns, ten of them nullable, matching the NOT NULL markings in
            // the TagCache DDL.
            case 2:
                HashMap hashMap9 = new HashMap(18);
                hashMap9.put("tagCacheId", new ColumnInfo(1, "tagCacheId", "INTEGER", null, true, 1));
                hashMap9.put("source", new ColumnInfo(0, "source", "TEXT", null, true, 1));
                hashMap9.put("sourceIdentifier", new ColumnInfo(0, "sourceIdentifier", "TEXT", null, true, 1));
                hashMap9.put("path", new ColumnInfo(0, "path", "TEXT", null, false, 1));
                hashMap9.put("fileId", new ColumnInfo(0, "fileId", "TEXT", null, false, 1));
                hashMap9.put("fileName", new ColumnInfo(0, "fileName", "TEXT", null, true, 1));
                hashMap9.put("fileSize", new ColumnInfo(0, "fileSize", "INTEGER", null, true, 1));
                hashMap9.put("fileLastModifiedDate", new ColumnInfo(0, "fileLastModifiedDate", "INTEGER", null, true, 1));
                hashMap9.put("cachedDate", new ColumnInfo(0, "cachedDate", "INTEGER", null, true, 1));
                hashMap9.put("name", new ColumnInfo(0, "name", "TEXT", null, true, 1));
                hashMap9.put("artistName", new ColumnInfo(0, "artistName", "TEXT", null, false, 1));
                hashMap9.put("albumName", new ColumnInfo(0, "albumName", "TEXT", null, false, 1));
                hashMap9.put("albumArtistName", new ColumnInfo(0, "albumArtistName", "TEXT", null, false, 1));
                hashMap9.put("genreName", new ColumnInfo(0, "genreName", "TEXT", null, false, 1));
                hashMap9.put("discNo", new ColumnInfo(0, "discNo", "TEXT", null, false, 1));
                hashMap9.put("trackNo", new ColumnInfo(0, "trackNo", "TEXT", null, false, 1));
                hashMap9.put("duration", new ColumnInfo(0, "duration", "REAL", null, false, 1));
                hashMap9.put("artworkThumbnail", new ColumnInfo(0, "artworkThumbnail", "BLOB", null, false, 1));
                HashSet foreignKeys9 = new HashSet(0);
                HashSet indices9 = new HashSet(2);
                // sourceInfoIndex spans the nullable path and fileId columns and is non-unique
                // here, so rows with equal values are allowed.
                indices9.add(new Index("sourceInfoIndex", Arrays.asList("source", "sourceIdentifier", "path", "fileId"), Arrays.asList("ASC", "ASC", "ASC", "ASC"), false));
                indices9.add(new Index("cachedDateIndex", Arrays.asList("cachedDate"), Arrays.asList("ASC"), false));
                TableInfo expected9 = new TableInfo("TagCache", hashMap9, foreignKeys9, indices9);
                TableInfo found9 = TableInfo.read(db, "TagCache");
                if (!expected9.equals(found9)) {
                    return new ValidationResult(false, "TagCache(me.tortalor.capricciolib.file.tagcache.db.TagCache).\n Expected:\n" + expected9 + "\n Found:\n" + found9);
                }
                return new ValidationResult(true, null);
            // Library: the Song table with fifteen columns and seven indices.
            case 3:
                HashMap hashMap10 = new HashMap(15);
                // songId is the one primary key expected with notNull false, matching the Song DDL
                // that omits NOT NULL.
                hashMap10.put("songId", new ColumnInfo(1, "songId", "INTEGER", null, false, 1));
                hashMap10.put("name", new ColumnInfo(0, "name", "TEXT", null, true, 1));
                hashMap10.put("fileSource", new ColumnInfo(0, "fileSource", "TEXT", null, true, 1));
                hashMap10.put("fileName", new ColumnInfo(0, "fileName", "TEXT", null, false, 1));
                hashMap10.put("fileParentName", new ColumnInfo(0, "fileParentName", "TEXT", null, false, 1));
                hashMap10.put("path", new ColumnInfo(0, "path", "TEXT", null, false, 1));
                hashMap10.put("artistName", new ColumnInfo(0, "artistName", "TEXT", null, false, 1));
                hashMap10.put("albumName", new ColumnInfo(0, "albumName", "TEXT", null, false, 1));
                hashMap10.put("albumArtistName", new ColumnInfo(0, "albumArtistName", "TEXT", null, false, 1));
                hashMap10.put("genreName", new ColumnInfo(0, "genreName", "TEXT", null, false, 1));
                hashMap10.put("discNo", new ColumnInfo(0, "discNo", "TEXT", null, false, 1));
                hashMap10.put("trackNo", new ColumnInfo(0, "trackNo", "TEXT", null, false, 1));
                hashMap10.put("duration", new ColumnInfo(0, "duration", "REAL", null, false, 1));
                hashMap10.put("iPodSongIdentifier", new ColumnInfo(0, "iPodSongIdentifier", "TEXT", null, false, 1));
                hashMap10.put("artworkThumbnail", new ColumnInfo(0, "artworkThumbnail", "BLOB", null, false, 1));
                HashSet foreignKeys10 = new HashSet(0);
                // Seven ascending, non-unique indices, one per CREATE INDEX in the Song branch of
                // createAllTables.
                HashSet indices10 = new HashSet(7);
                indices10.add(new Index("nameIndex", Arrays.asList("name"), Arrays.asList("ASC"), false));
                indices10.add(new Index("fileSourceIndex", Arrays.asList("fileSource"), Arrays.asList("ASC"), false));
                indices10.add(new Index("pathIndex", Arrays.asList("path"), Arrays.asList("ASC"), false));
                indices10.add(new Index("artistNameIndex", Arrays.asList("artistName"), Arrays.asList("ASC"), false));
                indices10.add(new Index("albumNameIndex", Arrays.asList("albumName"), Arrays.asList("ASC"), false));
                indices10.add(new Index("albumArtistNameIndex", Arrays.asList("albumArtistName"), Arrays.asList("ASC"), false));
                indices10.add(new Index("genreNameIndex", Arrays.asList("genreName"), Arrays.asList("ASC"), false));
                TableInfo expected10 = new TableInfo("Song", hashMap10, foreignKeys10, indices10);
                TableInfo found10 = TableInfo.read(db, "Song");
                if (!expected10.equals(found10)) {
                    return new ValidationResult(false, "Song(me.tortalor.capricciolib.library.db.Song).\n Expected:\n" + expected10 + "\n Found:\n" + found10);
                }
                return new ValidationResult(true, null);
            // Both playlist tables are checked in validatePlaylistSchema.
            case 4:
                return validatePlaylistSchema(db);
            // The Effect table is checked in validateEffectSchema.
            case 5:
                return validateEffectSchema(db);
            // Cache table of the network file cache, reached for any id outside 0 to 5.
            default:
                HashMap hashMap11 = new HashMap(11);
                hashMap11.put("cacheId", new ColumnInfo(1, "cacheId", "INTEGER", null, true, 1));
                hashMap11.put("cacheBasePath", new ColumnInfo(0, "cacheBasePath", "TEXT", null, true, 1));
                hashMap11.put("cacheFileName", new ColumnInfo(0, "cacheFileName", "TEXT", null, true, 1));
                hashMap11.put("source", new ColumnInfo(0, "source", "TEXT", null, true, 1));
                hashMap11.put("sourceIdentifier", new ColumnInfo(0, "sourceIdentifier", "TEXT", null, true, 1));
                hashMap11.put("name", new ColumnInfo(0, "name", "TEXT", null, true, 1));
                hashMap11.put("path", new ColumnInfo(0, "path", "TEXT", null, false, 1));
                hashMap11.put("fileId", new ColumnInfo(0, "fileId", "TEXT", null, false, 1));
                hashMap11.put("fileSize", new ColumnInfo(0, "fileSize", "INTEGER", null, true, 1));
                // The fourth argument "0" is the expected default, the SQL text from DEFAULT 0;
                // removing the DEFAULT from the DDL without setting this to null fails validation.
                hashMap11.put("isDeletePending", new ColumnInfo(0, "isDeletePending", "INTEGER", "0", true, 1));
                hashMap11.put("cachedDate", new ColumnInfo(0, "cachedDate", "INTEGER", null, true, 1));
                HashSet foreignKeys11 = new HashSet(0);
                HashSet indices11 = new HashSet(4);
                indices11.add(new Index("cacheBasePathIndex", Arrays.asList("cacheBasePath"), Arrays.asList("ASC"), false));
                indices11.add(new Index("cacheFileNameIndex", Arrays.asList("cacheFileName"), Arrays.asList("ASC"), false));
                // Not unique here, unlike the Favorite index over the same four columns.
                indices11.add(new Index("sourceInfoIndex", Arrays.asList("source", "sourceIdentifier", "path", "fileId"), Arrays.asList("ASC", "ASC", "ASC", "ASC"), false));
                indices11.add(new Index("cachedDateIndex", Arrays.asList("cachedDate"), Arrays.asList("ASC"), false));
                TableInfo expected11 = new TableInfo("Cache", hashMap11, foreignKeys11, indices11);
                TableInfo found11 = TableInfo.read(db, "Cache");
                if (!expected11.equals(found11)) {
                    return new ValidationResult(false, "Cache(me.tortalor.capricciolib.file.cache.db.Cache).\n Expected:\n" + expected11 + "\n Found:\n" + found11);
                }
                // Only a Cache table matching every expected column and index reaches this pass.
                return new ValidationResult(true, null);
        }
    }
}
