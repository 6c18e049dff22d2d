package me.tortalor.capricciolib.audio.customeffect.db

import androidx.room.RoomDatabase
import app.effect.EffectDao

// Room database customsoundeffects.sqlite (schema in app/db/migrations/DatabaseOpenDelegate).
abstract class CustomEffectDatabase : RoomDatabase() {
    abstract fun effectDao(): EffectDao

    // The effect editor's coroutines ask for the DAO under this name.
    fun customEffectDao(): EffectDao = effectDao()
}
