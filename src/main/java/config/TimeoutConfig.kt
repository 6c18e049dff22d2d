package config

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

// Migrations of the custom-effect database (customsoundeffects.sqlite); `id` picks which one.
class TimeoutConfig(startVersion: Int, endVersion: Int, private val id: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) {
        when (id) {
            // 20000 -> 20001: effects remember the shared effect they were derived from.
            7 -> database.execSQL("ALTER TABLE `Effect` ADD COLUMN `serverParentEffectCode` TEXT")
        }
    }
}
