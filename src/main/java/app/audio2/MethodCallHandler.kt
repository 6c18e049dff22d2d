/*
 * Receives Flutter method-channel calls as argument maps, reads the named keys and acts on the
 * shared PlaybackEngine (playlist, settings, effect chain, timers) or on the system AudioManager,
 * then answers through each call's MethodChannel.Result. The EventSink fields carry pushed events
 * back to Flutter, and sends go through the null-safe ?. so nothing is delivered while a sink is
 * unset. Effect-editing calls check their ids on the calling thread and then launch a coroutine on
 * Dispatchers.IO that receives the Result and replies itself. If a check throws, the handler
 * replies null instead. Queue edits change playlist.items only while holding playlist.lock, and
 * they notify listeners and move the current index after releasing it.
 */
package app.audio2

import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import app.api.SessionExpiryTask
import app.bridge.PlaybackEventListener
import app.bridge.SessionEventListener
import app.channel2.ChannelCallDispatcher
import app.util.NumberParser
import com.un4seen.bass.BASS
import com.un4seen.bass.BASSmix
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import me.tortalor.capriccio.MainActivity
import app.audio2.EffectChangeListener as HandlerAction
import app.audio2.EventDispatcher as HandlerCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class MethodCallHandler {

    /**
     * Read by pickFiles and dispatchMediaCall. While it is null, neither method reaches the
     * activity or its bridges.
     */
    var activity: MainActivity? = null
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val handler = Handler(Looper.getMainLooper())

    /**
     * Each sink stays null until a stream handler assigns it. Every send uses ?., so events raised
     * before a listener subscribes are dropped.
     */
    @JvmField var queueSink: EventChannel.EventSink? = null
    @JvmField var positionSink: EventChannel.EventSink? = null
    @JvmField var abRepeatSink: EventChannel.EventSink? = null
    @JvmField var fileErrorSink: EventChannel.EventSink? = null
    @JvmField var sleepTimerSink: EventChannel.EventSink? = null
    @JvmField var playbackStateSink: EventChannel.EventSink? = null
    @JvmField var customEffectSink: EventChannel.EventSink? = null
    @JvmField var playbackInfoSink: EventChannel.EventSink? = null
    @JvmField var settingSink: EventChannel.EventSink? = null
    // Set by the Duration/Playback/Status/VolumeStreamHandler copies, which no channel registers.
    @JvmField var durationSink: EventChannel.EventSink? = null
    @JvmField var playbackSink: EventChannel.EventSink? = null
    @JvmField var statusSink: EventChannel.EventSink? = null
    @JvmField var volumeSink: EventChannel.EventSink? = null

    /**
     * Each helper is built with a reference back to this instance, which gives it access to the
     * sinks and the activity.
     */
    val channelCallDispatcher = ChannelCallDispatcher(this, 4)
    val queueStreamHandler = QueueStreamHandler(this)
    val positionStreamHandler = PositionStreamHandler(this)
    val abRepeatStreamHandler = AbRepeatStreamHandler(this)
    val fileErrorStreamHandler = FileErrorStreamHandler(this)
    val sleepTimerStreamHandler = SleepTimerStreamHandler(this)
    val playbackStateStreamHandler = PlaybackStateStreamHandler(this)
    val customEffectStreamHandler = CustomEffectStreamHandler(this)
    val playbackInfoStreamHandler = PlaybackInfoStreamHandler(this)
    val settingStreamHandler = SettingStreamHandler(this)
    val playbackEventListener = PlaybackEventListener(this, 1)
    val sessionEventListener = SessionEventListener(this, 1)
    val handlerAction = HandlerAction(this, 0)
    val handlerCallback = HandlerCallback(this, 1)


    /**
     * byUser defaults to false when missing or unparseable. The snapshot is pushed to
     * positionSink, and the call always replies null whether or not a sink is attached.
     */
    fun updatePlaybackState(map: Map<String, Any?>, result: MethodChannel.Result) {
        val byUser = NumberParser.parseBoolean(map["byUser"]) ?: false
        val source = SeekMode.helper(NumberParser.parseString(map["actionSource"]))
        sendPlaybackState(
            byUser = byUser,
            source = source,
            position = PlaybackEngine.getPosition(),
            length = PlaybackEngine.getTrackDuration(),
            downloadProgress = PlaybackEngine.getPlaybackRate()
        )
        result.success(null)
    }

    /**
     * The downloadProgress key carries whatever value the caller passes. updatePlaybackState
     * supplies the engine's playback rate there.
     */
    fun sendPlaybackState(byUser: Boolean, source: SeekMode, position: Double, length: Double, downloadProgress: Double) {
        val state = mapOf(
            "byUser" to byUser,
            "actionSource" to source.label,
            "position" to position,
            "length" to length,
            "downloadProgress" to downloadProgress
        )
        positionSink?.success(state)
    }

    fun sendMapEvent(map: Map<String, Any?>) {
        customEffectSink?.success(map)
    }

    /**
     * Every missing or unknown value throws a bare Exception that the catch turns into a null
     * reply. For example, a componentType code absent from ComponentType.byCode does this. On
     * success the coroutine owns result and must answer it.
     */
    fun addComponentOfType(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val effectId = NumberParser.parseInt(map["effectId"]) ?: throw Exception()
            val typeCode = NumberParser.parseInt(map["componentType"]) ?: throw Exception()
            val type = ComponentType.byCode[typeCode] ?: throw Exception()
            val coroutine = AddEffectCoroutine(effectId, type, this@MethodCallHandler, result)
            GlobalScope.launch(Dispatchers.IO, block = coroutine)
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * The effect id comes from the nested "info" map, while the new name is read from the top
     * level. Both must be present, or the call replies null.
     */
    fun renameEffect(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val infoMap = map["info"] as Map<*, *>? ?: throw Exception()
            val info = NumberParser.parseInt(infoMap["effectId"]) ?: throw Exception()
            val newName = map["name"] as String?
            if (newName == null) throw Exception()

            val coroutine = RenameEffectCoroutine(info, newName, this@MethodCallHandler, result)
            GlobalScope.launch(Dispatchers.IO, block = coroutine)
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * The cast gives the coroutine object the suspend-lambda type that launch expects as its
     * block.
     */
    fun deleteEffect(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val infoMap = map["info"] as Map<*, *>? ?: throw Exception()
            val info = NumberParser.parseInt(infoMap["effectId"]) ?: throw Exception()
            val coroutine = DeleteEffectCoroutine(info, this@MethodCallHandler, result, null) as suspend CoroutineScope.() -> Unit
            GlobalScope.launch(Dispatchers.IO, block = coroutine)
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * Plain casts are used here, so a missing source or a non-Int effectId throws and the catch
     * leaves the chain unchanged. The call still replies null. An unrecognised source name falls
     * back to Preset. This differs from applyPreset only in the true third argument.
     */
    fun setEffect(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val source = EffectSource.byName[map["source"] as String] ?: EffectSource.Preset
            val effectId = map["effectId"] as Int
            PlaybackEngine.effectChain.setEffect(source, effectId, true)
        } catch (ignored: Exception) {
        }
        result.success(null)
    }

    fun applyPreset(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val source = EffectSource.byName[map["source"] as String] ?: EffectSource.Preset
            val effectId = map["effectId"] as Int
            PlaybackEngine.effectChain.setEffect(source, effectId, false)
        } catch (ignored: Exception) {
        }
        result.success(null)
    }

    /**
     * Both ids are required. Either one missing ends in a null reply without launching anything.
     */
    fun swapEffects(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val fromEffectId = NumberParser.parseInt(map["fromEffectId"])
            if (fromEffectId == null) throw Exception()

            val toEffectId = NumberParser.parseInt(map["toEffectId"])
            if (toEffectId == null) throw Exception()

            val coroutine = UpdateEffectCoroutine(fromEffectId, toEffectId, this@MethodCallHandler, result, null) as suspend CoroutineScope.() -> Unit
            GlobalScope.launch(Dispatchers.IO, block = coroutine)
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * Only effectId is required. effectCode, userCode and author are passed through even when they
     * parse to null.
     */
    fun insertEffect(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val effectId = NumberParser.parseInt(map["effectId"])
            if (effectId == null) throw Exception()

            val effectCode = NumberParser.parseString(map["effectCode"])
            val userCode = NumberParser.parseString(map["userCode"])
            val author = NumberParser.parseString(map["author"])
            val coroutine = InsertEffectCoroutine(effectId, effectCode, userCode, author, this, result, null) as suspend CoroutineScope.() -> Unit
            GlobalScope.launch(Dispatchers.IO, block = coroutine)
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * A nested info map takes precedence over the top-level effectId, even when it lacks the key.
     * For example, {effectId: 5, info: {}} ends with a null id and a null reply.
     */
    fun updateDescription(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val infoMap = map["info"] as Map<*, *>?
            var effectId: Int? = NumberParser.parseInt(map["effectId"])
            if (infoMap != null) {
                effectId = NumberParser.parseInt(infoMap["effectId"])
            }
            val info = effectId ?: throw Exception()
            val description = map["description"] as String? ?: throw Exception()
            // The id is handed to the coroutine inside a Ref.ObjectRef holder rather than as a
            // plain Int.
            val coroutine = UpdateDescriptionCoroutine(Ref.ObjectRef<Any?>().apply { element = info }, description, this@MethodCallHandler, result)
            GlobalScope.launch(Dispatchers.IO, block = coroutine)
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * Both effectId and componentIndex must parse to integers before the removal coroutine is
     * launched.
     */
    fun removeEntry(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val effectId = NumberParser.parseInt(map["effectId"])
            if (effectId == null) throw Exception()

            val componentIndex = NumberParser.parseInt(map["componentIndex"])
            if (componentIndex == null) throw Exception()
            GlobalScope.launch(Dispatchers.IO, block = RemoveEntryCoroutine(effectId, componentIndex, this, result, null) as suspend CoroutineScope.() -> Unit)

        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * Uses the same id precedence as updateDescription. value is not checked and may be null.
     */
    fun setComponentValue(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val infoMap = map["info"] as Map<*, *>?
            var effectId: Int? = NumberParser.parseInt(map["effectId"])
            if (infoMap != null) {
                effectId = NumberParser.parseInt(infoMap["effectId"])
            }
            val effectId0 = effectId ?: throw Exception()
            val key = map["key"] as String? ?: throw Exception()
            val value = map["value"]
            val coroutine = ComponentValueSetter(Ref.ObjectRef<Any?>().apply { element = effectId0 }, key, value, this@MethodCallHandler, result)
            GlobalScope.launch(Dispatchers.IO) { coroutine.execute() }
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * The componentData cast checks only that the value is a map. Its key and value types are not
     * verified at runtime.
     */
    fun addComponent(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val effectId = NumberParser.parseInt(map["effectId"])
            if (effectId == null) throw Exception()

            val componentIndex = NumberParser.parseInt(map["componentIndex"])
            if (componentIndex == null) throw Exception()

            val innerData = map["componentData"] as MutableMap<String, Any>? ?: throw Exception()
            GlobalScope.launch(Dispatchers.IO) { ComponentDataUpdater(effectId, componentIndex, innerData, this@MethodCallHandler, result).execute() }
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * Passes the validated pair to a ComponentMoveDown job on the IO dispatcher, and that job
     * answers result.
     */
    fun removeComponent(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val effectId = NumberParser.parseInt(map["effectId"])
            if (effectId == null) throw Exception()

            val componentIndex = NumberParser.parseInt(map["componentIndex"])
            if (componentIndex == null) throw Exception()

            GlobalScope.launch(Dispatchers.IO) { ComponentMoveDown(effectId, componentIndex, this@MethodCallHandler, result).execute() }
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * Passes the validated pair to a ComponentMoveUp job on the IO dispatcher, and that job
     * answers result.
     */
    fun setComponentEnabled(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val effectId = NumberParser.parseInt(map["effectId"])
            if (effectId == null) throw Exception()

            val componentIndex = NumberParser.parseInt(map["componentIndex"])
            if (componentIndex == null) throw Exception()

            GlobalScope.launch(Dispatchers.IO) { ComponentMoveUp(effectId, componentIndex, this@MethodCallHandler, result).execute() }
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * The step is 1 plus one twenty-fifth of the maximum, using integer division. With max 15 the
     * step is 1; with max 50 it is 3. At level 2 with max 50 the target is -1, which is clamped to
     * 0.
     */
    fun decreaseVolume(map: Map<String, Any?>, result: MethodChannel.Result) {
        var volume: Double? = null
        val audioManager = SessionPlayerImpl.audioManager
        if (audioManager != null) {
            try {
                var target = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) - 1 - (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 25)
                if (target < 0) target = 0
                // Flags 0 changes the level without asking the system to show its volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, target, 0)
                volume = SessionPlayerImpl.getSystemVolume()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The reply is null when there is no AudioManager or when the volume calls threw.
        result.success(volume)
    }

    /**
     * The step matches decreaseVolume and is capped at the maximum. At 49 of 50 the sum is 52,
     * which is set as 50.
     */
    fun increaseVolume(map: Map<String, Any?>, result: MethodChannel.Result) {
        var volume: Double? = null
        val audioManager = SessionPlayerImpl.audioManager
        if (audioManager != null) {
            try {
                val cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val newVolume = cur + 1 + maxVol / 25
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, if (newVolume <= maxVol) newVolume else maxVol, 0)
                volume = SessionPlayerImpl.getSystemVolume()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        result.success(volume)
    }

    /**
     * Replies with the chain's current source label and effect id, or null if reading them throws.
     */
    fun getCurrentEffect(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val chain = PlaybackEngine.effectChain
            result.success(mapOf(
                "source" to chain.effectSource.label,
                "effectId" to chain.effectId
            ))
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    // Re-sends the complete current state to every listener.
    fun setRepeatMode(map: Map<String, Any?>, result: MethodChannel.Result) {
        PlaybackEngine.postPlayState()
        PlaybackEngine.postProgress(false, SeekMode.Unknown)
        PlaybackEngine.postPinnedPositions(PlaybackEngine.abRepeatStart, PlaybackEngine.abRepeatEnd)
        PlaybackEngine.postSleepTimerState()
        PlaybackEngine.playlist.notifyUpdate(PlaylistUpdateType.Unknown)
        val settings = PlaybackEngine.settings
        // The repeat type is posted only while settings is not batching. It is captured before
        // posting, so the runnable sends the value as it was at call time.
        if (!settings.batching) {
            val repeatType = settings.repeatType
            settings.handler.post {
                DispatchRunnable(3, settings, repeatType).run()
            }
        }
        // The same settings object is read again for the shuffle type, under the same batching
        // check.
        val shuffleSettings = PlaybackEngine.settings
        if (!shuffleSettings.batching) {
            val shuffleType = shuffleSettings.shuffleType
            shuffleSettings.handler.post {
                DispatchRunnable(7, shuffleSettings, shuffleType).run()
            }
        }
        result.success(null)
    }

    /**
     * BASS_DATA_FFT512 returns 256 floats, which is exactly the 1024 bytes allocated.
     */
    fun getFft256(map: Map<String, Any?>, result: MethodChannel.Result) {
        val spectrum = FloatArray(256)
        val buffer = ByteBuffer.allocateDirect(1024)
        // The byte order must be set before asFloatBuffer, because the float view takes the
        // buffer's order at the moment it is created.
        buffer.order(null as ByteOrder?)
        // A direct buffer starts zero-filled, so when playback is not running the reply is 256
        // zeros.
        if (PlaybackEngine.playState == PlayState.Playing) {
            val handle = PlaybackEngine.currentTrack?.tempoHandle
            BASSmix.BASS_Mixer_ChannelGetData(
                handle ?: 0,
                buffer,
                BASS.BASS_DATA_FFT512
            )
        }
        buffer.asFloatBuffer().get(spectrum)
        result.success(spectrum)
    }

    /**
     * Replaces the active effect with ad-hoc data from "effectData". A missing map skips
     * everything, but the call still replies null.
     */
    fun scrubRunnable(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val data = map["effectData"] as Map<String, Any?>? ?: throw Exception()

            val chain = PlaybackEngine.effectChain
            // The previous source and id are saved only on the first lock. Repeated calls
            // therefore keep the original selection instead of overwriting it with Custom/-1.
            if (!chain.effectLocked) {
                chain.previousSource = chain.effectSource
                chain.previousId = chain.effectId
            }

            chain.effectSource = EffectSource.Custom
            chain.effectId = -1
            chain.effectLocked = true
            chain.dispatchEffect(data, true, true)
        } catch (ignored: Exception) {
        }
        result.success(null)
    }

    /**
     * The metadata is copied into a new HashMap so that removing albumArt does not alter the
     * engine's map. If collecting fails, the reply is an empty map, never null.
     */
    fun deleteRunnable(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val metadata = HashMap(PlaybackEngine.collectMetadata())
            metadata.remove("albumArt")
            result.success(metadata)
        } catch (ignored: Exception) {
            result.success(HashMap<String, Any?>())
        }
    }

    /**
     * The current index is mirrored along with the list. With 5 items and current 1, the new index
     * is 5 - 1 - 1 = 3, so the same track stays current.
     */
    fun reverseQueue(map: Map<String, Any?>, result: MethodChannel.Result) {
        val playlist = PlaybackEngine.playlist
        val size = playlist.items.size

        if (size > 0) {
            var newIndex = 0
            synchronized(playlist.lock) {
                Collections.reverse(playlist.items)
                newIndex = playlist.items.size - 1 - playlist.currentIndex
            }
            // Listeners learn about the move first, and the corrected current index is applied
            // afterwards.
            playlist.notifyChange(PlaylistChangeType.Move)
            playlist.setCurrentIndex(newIndex, true, PlaylistUpdateType.Reorder)
        }
        result.success(null)
    }

    /**
     * Only oldIndex is bounds-checked. newIndex is given to add on the list after the removal.
     */
    fun reorderQueue(map: Map<String, Any?>, result: MethodChannel.Result) {
        val oldIndex = map["oldIndex"] as Int
        val newIndex = map["newIndex"] as Int
        val playlist = PlaybackEngine.playlist

        if (playlist.items.size > oldIndex) {
            synchronized(playlist.lock) {
                val item = playlist.items[oldIndex]
                playlist.items.removeAt(oldIndex)
                playlist.items.add(newIndex, item)
            }

            playlist.notifyChange(PlaylistChangeType.Move)
            val currentIndex = playlist.currentIndex
            // Keeps the playing item current. If it was the moved item, the index follows it.
            // Moving item 4 to 1 with current 3 shifts current to 4. Moving item 1 to 4 with
            // current 3 shifts current to 2.
            if (oldIndex == currentIndex) {
                playlist.setCurrentIndex(newIndex, true, PlaylistUpdateType.Reorder)
            } else if (oldIndex > currentIndex && newIndex <= currentIndex) {
                playlist.setCurrentIndex(currentIndex + 1, true, PlaylistUpdateType.Reorder)
            } else if (oldIndex < currentIndex && newIndex >= currentIndex) {
                playlist.setCurrentIndex(currentIndex - 1, true, PlaylistUpdateType.Reorder)
            }
        }
        result.success(null)
    }

    /**
     * "speed" may arrive as any Number type and is widened to Double.
     */
    fun effectRunnable(map: Map<String, Any?>, result: MethodChannel.Result) {
        PlaybackEngine.settings.setPlaybackSpeed((map["speed"] as Number).toDouble())
        result.success(null)
    }

    /**
     * BASS_DATA_FFT1024 returns 512 floats, which fills the 2048-byte buffer. As in getFft256, the
     * reply is all zeros unless playback is running.
     */
    fun getFft512(map: Map<String, Any?>, result: MethodChannel.Result) {
        val spectrum = FloatArray(512)
        val buffer = ByteBuffer.allocateDirect(2048)
        buffer.order(null as ByteOrder?)
        if (PlaybackEngine.playState == PlayState.Playing) {
            val handle = PlaybackEngine.currentTrack?.tempoHandle
            BASSmix.BASS_Mixer_ChannelGetData(
                handle ?: 0,
                buffer,
                BASS.BASS_DATA_FFT1024
            )
        }
        buffer.asFloatBuffer().get(spectrum)
        result.success(spectrum)
    }

    /**
     * size comes from getSize() rather than items.size.
     */
    fun getQueueInfo(map: Map<String, Any?>, result: MethodChannel.Result) {
        val playlist = PlaybackEngine.playlist
        result.success(mapOf(
            "currentIndex" to playlist.currentIndex,
            "size" to playlist.getSize()
        ))
    }

    /**
     * Shuffles a list of positions rather than the items themselves, and records where the current
     * item lands. With current 2 and order [4,2,0,1,3], the new index is 1. If currentIndex
     * matches no position, newIndex stays -1.
     */
    fun shuffleQueue(map: Map<String, Any?>, result: MethodChannel.Result) {
        val playlist = PlaybackEngine.playlist
        var newIndex = -1

        if (playlist.items.size > 0) {
            synchronized(playlist.lock) {
                val indices = ArrayList<Int>()
                val size = playlist.items.size
                for (i in 0 until size) {
                    indices.add(i)
                }
                Collections.shuffle(indices)

                val newList = ArrayList<Map<String, Any?>>()
                newIndex = -1
                for (index in indices) {
                    if (index == playlist.currentIndex) {
                        newIndex = newList.size
                    }
                    newList.add(playlist.items[index])
                }
                // The whole list is replaced by a new list while still holding the lock.
                playlist.items = newList
            }

            playlist.notifyChange(PlaylistChangeType.Move)
            playlist.setCurrentIndex(newIndex, true, PlaylistUpdateType.Reorder)
        }
        result.success(null)
    }

    /**
     * Seeks relative to the current position by positionDiff, with byUser and the source parsed as
     * in setPosition.
     */
    fun addPosition(map: Map<String, Any?>, result: MethodChannel.Result) {
        val byUser = NumberParser.parseBoolean(map["byUser"]) ?: false
        val source = SeekMode.helper(NumberParser.parseString(map["actionSource"]))
        val diff = (map["positionDiff"] as Number).toDouble()
        PlaybackEngine.seekBy(byUser, source, diff)
        result.success(null)
    }

    /**
     * Indices refer to the list as it was before any removal. With [1,3] and current 4, removing 1
     * turns the pending 3 into 2 and current into 3. Removing 2 then makes current 2.
     */
    fun removeQueueItems(map: Map<String, Any?>, result: MethodChannel.Result) {
        val indices = map["indexList"] as List<Int>

        val playlist = PlaybackEngine.playlist
        val deletes = indices.toMutableList()
        var newIndex = playlist.currentIndex

        synchronized(playlist.lock) {
            while (deletes.size > 0) {
                val item = deletes.removeAt(0)

                // An out-of-range index removes nothing, but it still shifts later indices and the
                // current index.
                if (playlist.items.size > item) {
                    playlist.items.removeAt(item)
                }

                // Later indices shift down by one after each removal
                for (i in deletes.indices) {
                    if (deletes[i] > item) {
                        deletes[i] = deletes[i] - 1
                    }
                }

                // The index is decremented only for removals strictly before it. Removing the
                // current item leaves the index on whichever item slid into its slot. A duplicated
                // index is not adjusted either, so it removes the item that moved into that
                // position.
                if (newIndex > item) {
                    newIndex--
                }
            }
        }

        // Here the index is updated before the removal is announced, which is the reverse of the
        // reorder methods.
        playlist.setCurrentIndex(newIndex, true, PlaylistUpdateType.Resize)
        playlist.notifyChange(PlaylistChangeType.Remove)
        result.success(null)
    }

    /**
     * "immediately" defaults to false when absent.
     */
    fun seekTo(map: Map<String, Any?>, result: MethodChannel.Result) {
        val index = map["index"] as Int
        val moveSelection = map["immediately"] as Boolean?
        PlaybackEngine.skipToIndex(index, moveSelection ?: false, null)
        result.success(null)
    }

    fun addSpeed(map: Map<String, Any?>, result: MethodChannel.Result) {
        val diff = (map["speedDiff"] as Number).toDouble()
        val settings = PlaybackEngine.settings
        // The reply reads playbackSpeed back after the setter, so it reports what setPlaybackSpeed
        // stored rather than the raw sum.
        settings.setPlaybackSpeed(settings.playbackSpeed + diff)
        result.success(settings.playbackSpeed)
    }

    /**
     * Absolute seek, unlike addPosition, and passes true as seekTo's last argument.
     */
    fun setPosition(map: Map<String, Any?>, result: MethodChannel.Result) {
        val byUser = NumberParser.parseBoolean(map["byUser"]) ?: false
        val source = SeekMode.helper(NumberParser.parseString(map["actionSource"]))
        val position = (map["position"] as Number).toDouble()
        PlaybackEngine.seekTo(byUser, source, position, true)
        result.success(null)
    }

    /**
     * The result is parked on the activity so that its activity-result callback can answer it.
     * When activity is null, this method sends no reply.
     */
    fun pickFiles(map: Map<String, Any?>, result: MethodChannel.Result) {
        if (activity != null) {
            activity!!.pendingExternalResult = result
            // Opens the system document picker for any MIME type, allows multiple selection and
            // requests persistable read grants.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                flags = (
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    )
                type = "*/*"
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
            activity!!.startActivityForResult(intent, 66523948)
        }
    }

    fun getAlbumArt(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            val metadata = HashMap(PlaybackEngine.collectMetadata())
            if (metadata.containsKey("albumArt")) {
                // array() returns the whole backing array and throws for buffers without an
                // accessible one. That case ends in a null reply through the catch.
                val albumArt = metadata["albumArt"] as ByteBuffer
                result.success(albumArt.array())
            } else {
                result.success(null)
            }
        } catch (ignored: Exception) {
            result.success(null)
        }
    }

    /**
     * A missing direction counts as forward, which sets seekOffset to +6.0. Backward sets it to
     * -6.0.
     */
    fun startScrubbing(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            var forward = NumberParser.parseBoolean(map["forwardDirection"])
            if (forward == null) {
                forward = true
            }

            if (forward) {
                PlaybackEngine.seekOffset = 6.0
            } else {
                PlaybackEngine.seekOffset = -6.0
            }

            // A timer is created only while none exists. Later calls just flip seekOffset. The
            // first tick comes after 10 ms and then every 300 ms, and manualSkip is set only when
            // the timer starts.
            if (PlaybackEngine.idleTimer == null) {
                val idleTimer = Timer()
                PlaybackEngine.idleTimer = idleTimer
                idleTimer.scheduleAtFixedRate(SessionExpiryTask(2), 10L, 300L)
                PlaybackEngine.manualSkip = true
            }
        } catch (ignored: Exception) {
        }
        result.success(null)
    }

    /**
     * Sets the absolute pitch from "pitch", accepting any Number type.
     */
    fun seekRunnable(map: Map<String, Any?>, result: MethodChannel.Result) {
        val pitch = map["pitch"] as Number
        PlaybackEngine.settings.setPlaybackPitch(pitch.toDouble())
        result.success(null)
    }

    fun addPitch(map: Map<String, Any?>, result: MethodChannel.Result) {
        val diff = (map["pitchDiff"] as Number).toDouble()
        val settings = PlaybackEngine.settings
        settings.setPlaybackPitch(settings.playbackPitch + diff)
        // As in addSpeed, the reply is the value the setter stored.
        result.success(settings.playbackPitch)
    }

    /**
     * Cycles Off → All → One → OneStop → Off. Any other value resets to Off.
     */
    fun cycleRepeatMode(map: Map<String, Any?>, result: MethodChannel.Result) {
        val settings = PlaybackEngine.settings
        val repeatType = settings.repeatType
        if (repeatType == RepeatMode.Off) {
            settings.repeatType = RepeatMode.All
        } else if (repeatType == RepeatMode.All) {
            settings.repeatType = RepeatMode.One
        } else if (repeatType == RepeatMode.One) {
            settings.repeatType = RepeatMode.OneStop
        } else {
            settings.repeatType = RepeatMode.Off
        }
        result.success(null)
    }

    /**
     * Steps shuffleType through settings.randomModes, going from Off to the first entry and from
     * the last entry back to Off. A current mode missing from the list gives indexOf -1, so the
     * next mode is the first entry. An empty list leaves the mode unchanged.
     */
    fun setComponentSorting(map: Map<String, Any?>, result: MethodChannel.Result) {
        val settings = PlaybackEngine.settings
        val shuffleTypes = settings.randomModes
        val count = shuffleTypes.size

        if (count > 0) {
            val shuffleType = settings.shuffleType
            if (shuffleType == ShuffleMode.Off) {
                settings.shuffleType = shuffleTypes[0]
            } else {
                val nextIndex = shuffleTypes.indexOf(shuffleType) + 1
                if (nextIndex >= shuffleTypes.size) {
                    settings.shuffleType = ShuffleMode.Off
                } else {
                    settings.shuffleType = shuffleTypes[nextIndex]
                }
            }
        }
        result.success(null)
    }

    fun startSleepTimer(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // A missing or non-Int "minutes" throws here, before stopSleepTimer, so any running
            // timer is left untouched.
            val minutes = map["minutes"] as Int
            PlaybackEngine.stopSleepTimer(false)

            PlaybackEngine.pendingCount = minutes
            PlaybackEngine.pendingRetries = minutes

            val sleepTimer = Timer()
            PlaybackEngine.sleepTimer = sleepTimer
            // The first tick fires one minute after starting and then every minute. Both counters
            // start at the requested minute count.
            sleepTimer.scheduleAtFixedRate(SessionExpiryTask(3), 60000L, 60000L)
            PlaybackEngine.postSleepTimerState()
        } catch (ignored: Exception) {
        }
        result.success(null)
    }

    fun getAbPositions(map: Map<String, Any?>, result: MethodChannel.Result) {
        // A null or short list turns missing entries into null values for aPos and bPos.
        val positions = PlaybackEngine.updateAbRepeat() ?: emptyList()

        result.success(mapOf(
            "aPos" to positions.getOrNull(0),
            "bPos" to positions.getOrNull(1)
        ))
    }

    fun dispatchMediaCall(map: Map<String, Any?>, result: MethodChannel.Result) {
        try {
            // Song keys are checked before tagCacheId, and a matched bridge answers result. When
            // the activity or the bridge is null, the method returns without replying. Calls with
            // neither key get a null reply.
            if (map.containsKey("songId") || map.containsKey("iPodSongIdentifier")) {
                if (activity != null) {
                    val authBridge = activity!!.authBridge
                    if (authBridge != null) {
                        authBridge.getSongDetails(map, result)
                    }
                }
                return
            }
            if (map.containsKey("tagCacheId")) {
                if (activity != null) {
                    val playerBridge = activity!!.playerBridge
                    if (playerBridge != null) {
                        playerBridge.loadTagCache(map, result)
                    }
                }
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        result.success(null)
    }

    /**
     * progress is a fraction of the track length. With a computed duration of 200 and progress
     * 0.25, the seek goes to 50.
     */
    fun queueRunnable(map: Map<String, Any?>, result: MethodChannel.Result) {
        val byUser = NumberParser.parseBoolean(map["byUser"]) ?: false
        val source = SeekMode.helper(NumberParser.parseString(map["actionSource"]))
        val progress = (map["progress"] as Number).toDouble()

        val lock = PlaybackEngine.lock

        // Seeks only while a track with a valid channel handle is loaded
        val position = synchronized(lock) {
            val track = PlaybackEngine.currentTrack
            if (track == null || track.tempoHandle == 0) {
                null
            } else {
                PlaybackEngine.computeDuration() * progress
            }
        }
        if (position != null) {
            PlaybackEngine.seekTo(byUser, source, position, true)
        }
        result.success(null)
    }
}
