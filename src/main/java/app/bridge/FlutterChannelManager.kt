/*
 * Holds the Flutter-facing state of the main activity and answers setup calls from Dart:
 * permission requests, one-time channel registration, orientation toggling and engine disposal.
 * registerChannels wires method and event channels for the api, audio, file and library bridges
 * onto the activity's messenger. It also hooks each bridge into the engine, playlist, settings and
 * repository listener lists. The event sinks and the activity are public mutable fields that start
 * as null, and each method here that needs the activity skips its work without one. dispose is
 * static and tears the BASS engine down behind a guard on the application's focusLock.
 */
package app.bridge

import android.content.pm.ActivityInfo
import com.un4seen.bass.BASS
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import me.tortalor.capriccio.MainActivity
import me.tortalor.capriccio.MainApplication
import app.audio2.MethodCallHandler
import app.audio2.PlaybackEngine
import app.audio2.SyncRegistry
import app.api.EffectApi
import app.api.EffectChannelHandler
import app.bridge2.FileFlutterChannel
import app.bridge2.StorageRepository
import app.channel.ClientRegistry
import app.events.EventSink
import app.customeffect.CustomEffectStore
import app.favorites.FavoritesRepository
import app.library.LibraryManager
import app.library.MusicPlugin
import app.tagcache.FileTagCache

class FlutterChannelManager {
    @JvmField
    var stateSink: EventChannel.EventSink? = null

    @JvmField
    var positionSink: EventChannel.EventSink? = null

    @JvmField
    var activity: MainActivity? = null

    /**
     * Each handler gets a back reference to this manager while the manager is still being
     * constructed. Properties initialize in declaration order, so a handler reading this manager's
     * fields in its own constructor would find later ones, such as fileHandler, still null.
     */
    @JvmField
    val clientRegistry = ClientRegistry(this, 2)

    @JvmField
    val permissionHandler = PermissionHandler(this)

    @JvmField
    val favoriteHandler = FavoriteHandler(this)

    @JvmField
    val libraryHandler = LibraryHandler(this)

    @JvmField
    val audioHandler = AudioHandler(this)

    @JvmField
    var eventSink: EventChannel.EventSink? = null

    @JvmField
    val fileHandler = FileEntryHandler(this)

    fun requestPermissions(call: Map<*, *>?, result: MethodChannel.Result)
    {
        // Without an activity the call is answered false at once. Otherwise the result is stored
        // on the activity and is not answered here; the reply is left to whatever consumes
        // pendingPermissionResult.
        val host = this.activity
        if (host == null) {
            result.success(false)
            return
        }
        host.pendingPermissionResult = result
        val mainApp = MainApplication.instance
        // A missing application instance or permission list yields an empty array, which is still
        // passed to requestPermissions with request code 0.
        val permissions = mainApp?.requiredPermissions?.toTypedArray() ?: emptyArray<String>()

        host.requestPermissions(permissions, 0)
    }

    fun registerChannels(call: Map<*, *>?, result: MethodChannel.Result)
    {
        val mainApp = MainApplication.instance
        // isReady is read through a safe call, so with no application instance the value is null,
        // and that null is what the caller receives in the result.
        val isServerOrClient = mainApp?.isReady()
        if (isServerOrClient == true) {
            val host = this.activity
            // isInitialized makes registration happen once per activity; a repeat call with the
            // flag set skips straight to answering the result.
            if (host != null && !host.isInitialized) {
                host.messenger?.let { messenger ->
                    val api_bridge = EffectChannelHandler().also { host.serviceBridge = it }
                    MethodChannel(
                        messenger, "me.tortalor.capriccio/api"
                    ).setMethodCallHandler(api_bridge.callbackHandler)

                    EventChannel(
                        messenger, "me.tortalor.capriccio/api/account"
                    ).setStreamHandler(api_bridge.statusListener)

                    EventChannel(
                        messenger, "me.tortalor.capriccio/api/effects"
                    ).setStreamHandler(api_bridge.exceptionListener)

                    EffectApi.pendingRequests.add(api_bridge.loginListener)

                    // Register audio channel
                    val audioBridge = MethodCallHandler().also { host.playbackBridge = it }
                        .apply { this.activity = host }
                    host.messenger?.let { registerChannel ->
                        MethodChannel(
                            registerChannel, "me.tortalor.capriccio/audio"
                        ).setMethodCallHandler(audioBridge.channelCallDispatcher)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/playbackState"
                        ).setStreamHandler(audioBridge.playbackStateStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/playbackPosition"
                        ).setStreamHandler(audioBridge.positionStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/playbackInfo"
                        ).setStreamHandler(audioBridge.playbackInfoStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/playbackABRepeat"
                        ).setStreamHandler(audioBridge.abRepeatStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/currentFileError"
                        ).setStreamHandler(audioBridge.fileErrorStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/playlist"
                        ).setStreamHandler(audioBridge.queueStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/setting"
                        ).setStreamHandler(audioBridge.settingStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/sleepTimer"
                        ).setStreamHandler(audioBridge.sleepTimerStreamHandler)

                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/audio/customEffect"
                        ).setStreamHandler(audioBridge.customEffectStreamHandler)
                    }

                    // Set up listeners
                    PlaybackEngine.registerCallback("AudioFlutterChannel", audioBridge.playbackEventListener)

                    PlaybackEngine.playlist.addListener(audioBridge.sessionEventListener)

                    PlaybackEngine.settings.addListener(audioBridge.handlerAction)

                    CustomEffectStore.listeners.add(audioBridge.handlerCallback)

                    // Register file channel
                    val fileBridge = FileFlutterChannel().also { host.fileChannel = it }
                        .apply { this.activity = host }
                    host.messenger?.let { registerChannel ->
                        MethodChannel(
                            registerChannel, "me.tortalor.capriccio/file"
                        ).setMethodCallHandler(fileBridge.fileHandler)
                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/file/network"
                        ).setStreamHandler(fileBridge.networkHandler)
                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/file/favorite"
                        ).setStreamHandler(fileBridge.localHandler)
                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/file/urlstreaming"
                        ).setStreamHandler(fileBridge.urlStreamingHandler)
                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/file/wifiserver"
                        ).setStreamHandler(fileBridge.cueHandler)
                        // The job events ({type: progressChanged|finished, jobId}) come on the file-change channel, the sink the job senders name eventSink
                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/file/wififilechange"
                        ).setStreamHandler(EventSink.Listener())
                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/file/tagcache"
                        ).setStreamHandler(fileBridge.tagHandler)

                        // Every storage source gets the file channel's listener
                        for (source in StorageRepository.storageHandlers.keys) {
                            val entry = StorageRepository.storageHandlers[source] ?: continue
                            entry.listeners.add(fileBridge.storageCallback)
                        }
                        FavoritesRepository.listeners.add(fileBridge.tagCallback)
                        FileTagCache.listeners.add(fileBridge.cacheCallback)
                    }

                    // Register library channel
                    val libraryBridge = MusicPlugin().also { host.authBridge = it }
                    host.messenger?.let { registerChannel ->
                        MethodChannel(
                            registerChannel, "me.tortalor.capriccio/library"
                        ).setMethodCallHandler(libraryBridge.updateRunnable)
                        EventChannel(
                            registerChannel, "me.tortalor.capriccio/library/event"
                        ).setStreamHandler(libraryBridge.mediaObserver)
                        LibraryManager.listeners.add(libraryBridge.contentObserver)
                    }
                }

                // Finished registering application
                host.isInitialized = true
            }
        }
        result.success(
            isServerOrClient
        )
    }

    fun toggleOrientation(call: Map<*, *>?, result: MethodChannel.Result)
    {
        this.activity?.let {
            // isReady is flipped on the calling thread, while the orientation is set later on the
            // UI thread. Example: false becomes true, the runnable sets landscape, and the call
            // answers true without waiting for the runnable to run.
            it.isReady = it.isReady.not()

            it.runOnUiThread(
                Runnable {
                    it.requestedOrientation = when {
                        !it.isReady -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                })
        }

        result.success(
            this.activity?.isReady ?: false
        )
    }

    companion object {
        @JvmStatic
        fun dispose(call: Map<*, *>?, result: MethodChannel.Result)
        {
            val mainApp = MainApplication.instance
            if (mainApp != null) {
                // The check and the setting of initializing happen under focusLock as one step, so
                // two overlapping dispose calls cannot both go ahead. The call does nothing if the
                // application was never initialized or if initializing is already set.
                val shouldDispose = synchronized(mainApp.focusLock) {
                    when {
                        !mainApp.initialized -> return@synchronized false
                        mainApp.initializing -> return@synchronized false
                        else -> {
                            mainApp.initializing = true; return@synchronized true
                        }
                    }
                }

                if (shouldDispose) {
                    // Saving comes first, before the callbacks, the media session and the BASS
                    // resources below are released.
                    mainApp.saveNowPlayingList(true)
                    mainApp.savePlaybackPosition(true)

                    // Detaches the engine's listeners: all engine callbacks, the stream-end proc
                    // from the effect chain and the time proc from the playlist listeners.
                    PlaybackEngine.callbacks.clear()
                    PlaybackEngine.effectChain.callbacks.remove(PlaybackEngine.streamEndSyncProc)
                    PlaybackEngine.playlist.listeners.remove(PlaybackEngine.timeSyncProc)

                    PlaybackEngine.mediaSession?.run { close(); PlaybackEngine.mediaSession = null }
                    // Same teardown order as a rebuild: syncs cleared, stream stopped, dspHandle
                    // zeroed, BASS_Free, then initialized cleared. This is skipped when the engine
                    // was never initialized.
                    if (PlaybackEngine.initialized) {
                        SyncRegistry.syncs.clear()
                        PlaybackEngine.stopCurrent(true)
                        PlaybackEngine.dspHandle = 0; BASS.BASS_Free()
                        PlaybackEngine.initialized = false
                    }

                    // Position saving stays blocked after teardown. initializing is released under
                    // the same lock, so a later dispose call can pass the guard again.
                    mainApp.playbackPositionSaveBlocked = true
                    synchronized(mainApp.focusLock) {
                        mainApp.initializing = false
                    }
                }
            }

            // Always answers null, whether or not anything was disposed.
            result.success(null)
        }
    }
}
