package me.tortalor.capricciolib.file.favorite.db

import androidx.room.RoomDatabase
import app.db.migrations.FavoriteDao

// Room database filefavorite.sqlite (schema in app/db/migrations/DatabaseOpenDelegate).
abstract class FavoriteDatabase : RoomDatabase() {
    abstract fun favoriteDao(): FavoriteDao
}
