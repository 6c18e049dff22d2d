package me.tortalor.capricciolib.library.db

import androidx.room.RoomDatabase
import app.storage.TypedHolder

// Room database medialibrary.sqlite (schema in app/db/migrations/DatabaseOpenDelegate).
abstract class LibraryDatabase : RoomDatabase() {
    abstract fun libraryDao(): TypedHolder

    // LibraryManager asks for the DAO under this name.
    fun typedHolder(): TypedHolder = libraryDao()
}
