package app.customeffect

import android.os.Handler
import android.os.Looper
import app.audio2.EventDispatcher
import app.audio2.UpdateTask
import app.effect.Effect
import app.effect.EffectForInsertion
import app.effect.EffectMapper
import app.effect.EffectWithoutData
import json.JsonCodec
import me.tortalor.capricciolib.audio.customeffect.db.CustomEffectDatabase
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The user's custom sound effects, kept in customsoundeffects.sqlite (CustomEffectDatabase). The effect editor's
 * coroutines change them through the DAO and then call [notifyIndex] (one effect changed, with the reason) or
 * [reloadCache] (the list changed); the listeners (the player's effect manager, the audio channel) hear of it on
 * the main thread.
 */
object CustomEffectStore {
    @JvmField var database: CustomEffectDatabase? = null
    val db: CustomEffectDatabase? get() = database

    @JvmField val lock = Any()
    @JvmField val executor: ExecutorService = Executors.newSingleThreadExecutor()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val listeners = ArrayList<EventDispatcher>()
    @JvmField val pendingUpdates = ArrayList<UpdateTask>()

    /** Reasons of a change of one effect: its components or data info (the sound changes), its description, its name or server info. */
    const val componentsChangedReason = "components"
    const val descriptionChangedReason = "description"
    const val renamedKind = "info"
    const val entryRemovedKind = componentsChangedReason
    const val updateListener = componentsChangedReason

    @JvmStatic
    fun findById(effectId: Int): Effect? = database?.effectDao()?.findById(effectId)

    @JvmStatic
    fun getAll(): List<EffectWithoutData> = database?.effectDao()?.getAll() ?: emptyList()

    /** Tells the listeners that the effect changed for [reason], with the effect as it is now (null if deleted). */
    @JvmStatic
    fun notifyIndex(effectId: Int, reason: String) {
        val effect = try {
            findById(effectId)?.let { EffectMapper.effectToMap(it) }
        } catch (e: Exception) {
            null
        }
        handler.post {
            for (listener in ArrayList(listeners)) listener.dispatch(effectId, reason, effect)
        }
    }

    @JvmStatic
    fun notifyEffectChanged(effectId: Int, reason: String) = notifyIndex(effectId, reason)

    @JvmStatic
    fun markUpdated(effectId: Int, reason: String) = notifyIndex(effectId, reason)

    /** Tells the listeners that the list of effects changed (an effect was added, deleted or moved). */
    @JvmStatic
    fun reloadCache() {
        handler.post {
            for (listener in ArrayList(listeners)) listener.notifyListChanged()
        }
    }

    private fun insert(effect: EffectForInsertion): Long {
        val dao = database?.effectDao() ?: throw Exception("no database")
        val id: Long
        dao.database.beginTransaction()
        try {
            id = dao.insert(effect)
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
        reloadCache()
        return id
    }

    /** Adds a new empty effect named [name] at the end of the list; returns its effectId. */
    @JvmStatic
    fun parseId(name: String): Long {
        val now = Date()
        return insert(EffectForInsertion(name = name, createdDate = now, modifiedDate = now, effectArrayJson = "[]"))
    }

    /** Adds an effect downloaded from the effect-sharing server (its info map) at the end of the list; returns its effectId. */
    @JvmStatic
    fun extractEffectId(info: Map<*, *>): Long {
        val now = Date()
        fun text(vararg keys: String): String? = keys.firstNotNullOfOrNull { info[it] as? String }
        fun json(key: String, default: String): String = when (val value = info[key]) {
            null -> default
            is String -> value
            else -> JsonCodec.encode(value, true)
        }
        return insert(
            EffectForInsertion(
                serverEffectCode = text("serverEffectCode", "effectCode"),
                serverParentEffectCode = text("serverParentEffectCode", "parentEffectCode"),
                serverUserCode = text("serverUserCode", "userCode", "uploaderUserCode"),
                name = text("name") ?: "",
                author = text("author"),
                description = text("description"),
                tags = text("tags"),
                createdDate = now,
                modifiedDate = now,
                effectDataInfoJson = json("effectDataInfo", "{}"),
                effectArrayJson = json("effectArray", "[]")
            )
        )
    }
}
