package me.tortalor.capricciolib.file.tagcache.db

import androidx.room.RoomDatabase
import app.tagcache.dao.TagCacheDatabaseAccess

// Room database tagcache.sqlite (schema in app/db/migrations/DatabaseOpenDelegate).
abstract class TagCacheDatabase : RoomDatabase() {
    abstract fun tagCacheDao(): TagCacheDatabaseAccess
}
