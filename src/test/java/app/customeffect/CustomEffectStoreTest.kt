package app.customeffect

import android.content.Context
import app.effect.EffectDao
import app.effect.EffectMapper
import database.DatabaseBuilders
import json.JsonCodec
import me.tortalor.capricciolib.audio.customeffect.db.CustomEffectDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Waits in src/test/pending until CustomEffectStore (EventDispatcher) and CustomEffectDatabase_Impl compile.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomEffectStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun open() {
        CustomEffectStore.database = DatabaseBuilders.databaseBuilder(context, CustomEffectDatabase::class.java, "customsoundeffects.sqlite")
            .addMigrations(EffectMapper.defaultTimeouts).build()
    }

    @After
    fun close() {
        CustomEffectStore.database?.close()
        CustomEffectStore.database = null
    }

    // New effects go to the end of the list; swapping exchanges their places; renaming keeps the place.
    @Test
    fun addsEffectsInOrderAndSwapsAndRenamesThem() {
        val first = CustomEffectStore.parseId("Warm").toInt()
        val second = CustomEffectStore.parseId("Bright").toInt()
        assertEquals(listOf("Warm", "Bright"), CustomEffectStore.getAll().map { it.name })

        val dao: EffectDao = CustomEffectStore.database!!.effectDao()
        EffectDao.updateStrength(dao, first, second)
        assertEquals(listOf("Bright", "Warm"), CustomEffectStore.getAll().map { it.name })

        dao.rename(first, "Warmer")
        assertEquals(listOf("Bright", "Warmer"), CustomEffectStore.getAll().map { it.name })
        assertEquals("[]", CustomEffectStore.findById(first)!!.effectArrayJson)
    }

    // An effect from the sharing server keeps its codes, data info and components.
    @Test
    fun addsAnEffectFromTheServersInfo() {
        val info = mapOf(
            "name" to "Hall", "effectCode" to "E42", "userCode" to "U7", "author" to "ann",
            "effectDataInfo" to mapOf("preVolume" to 2), "effectArray" to listOf(mapOf("effectType" to 2))
        )
        val effect = CustomEffectStore.findById(CustomEffectStore.extractEffectId(info).toInt())!!
        assertEquals(listOf("Hall", "E42", "U7", "ann"), listOf(effect.name, effect.serverEffectCode, effect.serverUserCode, effect.author))
        assertEquals(mapOf("preVolume" to 2), JsonCodec.decode(effect.effectDataInfoJson))
        assertEquals(listOf(mapOf("effectType" to 2)), JsonCodec.decode(effect.effectArrayJson))

        val dao = CustomEffectStore.database!!.effectDao()
        dao.setValue(effect.effectId, "postVolume", 3)
        assertEquals(mapOf("preVolume" to 2, "postVolume" to 3), JsonCodec.decode(CustomEffectStore.findById(effect.effectId)!!.effectDataInfoJson))
    }
}
