/*
 * Prepares the player at process start and on each later entry. onCreate sets up the files and
 * cache folders, loads the basic settings and fills in missing defaults. initializeApp then opens
 * the local databases, restores account and storage settings, builds a PlayerSettings from stored
 * preferences and wires it into PlaybackEngine. initializeApp must run after onCreate, because it
 * reads filesPath, cachePath and the "basic" cache that onCreate sets up, and it stops early with
 * a "permissions" event if a required permission is missing. The initializing and initialized
 * flags, guarded by initLock, keep concurrent calls from running setup twice, and the save methods
 * write the queue and position back as JSON under filesPath.
 */
package me.tortalor.capriccio

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.media2.session.SessionToken

import app.api.ApiCallback
import app.api.ApiEndpoint
import app.api.EffectApi

import app.context.AppContextHolder

import app.audio2.ActionRunnable
import app.audio2.AudioOutputMethod
import app.audio2.DispatchRunnable
import app.audio2.EffectType
import app.audio2.ListenerActionTask
import app.audio2.ListenerCallTask
import app.audio2.ListenerDispatchTask
import app.audio2.PlaybackEngine
import app.audio2.PlaybackState2
import app.audio2.PlayerSettings
import app.audio2.PriorityMode
import app.audio2.ShuffleType
import app.audio2.StrengthLevel

import app.bridge.AudioSettingListener
import app.bridge.EffectCallback
import app.bridge.PlaybackEventListener
import app.bridge.PlaybackListener
import app.bridge.PlayerStateNotifier

import app.bridge2.SortCase
import app.bridge2.StorageRepository
import app.bridge2.StorageSource

import app.cache.NetworkFileCache

import collections.Lists as CollectionBuilders
import collect.MapUtils

import app.util.NumberParser

import app.customeffect.CustomEffectStore

import database.DatabaseBuilders

import docref.DocumentRef

import app.effect.EffectMapper

import app.favorites.FavoritesRepository

import app.library.LibraryManager

import permission.PermissionCheck

import app.util.DisplayLanguageStore
import json.JsonCodec

import app.playlist.PlaylistRepository

import collections.Lists
import samples.SampleMedia

import app.settings.PreferenceCache
import app.settings.SettingsApplier

import cloud.zalneren.Bs2bUpdateTask

import streams.BandFactory

import app.tagcache.FileTagCache
import tagcache.PostRunnable

import app.text.StringJoiner

import kotlin.Pair as Pair2

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import me.tortalor.capricciolib.audio.AudioMediaLibraryService
import me.tortalor.capricciolib.audio.customeffect.db.CustomEffectDatabase
import me.tortalor.capricciolib.file.cache.db.NetworkFileCacheDatabase
import me.tortalor.capricciolib.file.favorite.db.FavoriteDatabase
import me.tortalor.capricciolib.file.tagcache.db.TagCacheDatabase
import me.tortalor.capricciolib.library.db.LibraryDatabase
import me.tortalor.capricciolib.playlist.db.PlaylistDatabase

/**
 * Holds app-wide state as instance fields; the companion exposes the live instance and the two
 * base paths to code that has no Context.
 */
class MainApplication : Application() {
    companion object {
        /**
         * Assigned from the init block, so it is non-null as soon as the object is constructed,
         * before onCreate runs.
         */
        @JvmField
        var instance: MainApplication? = null
        /**
         * Absolute path of the Capriccio folder under the app files dir; it stays empty until
         * onCreate sets it, so paths joined before then would be relative.
         */
        @JvmField
        var filesPath: String = ""
        /**
         * Absolute path of the Capriccio folder under the app cache dir; initDatabases builds the
         * network cache folder beneath it.
         */
        @JvmField
        var cachePath: String = ""
        /**
         * Returns null when no instance has been constructed yet.
         */
        @JvmStatic
        fun appContext(): android.content.Context? = instance?.applicationContext
    }

    init {
        instance = this
    }

    /**
     * Set after all stores have been checked, so later calls return at once; each store is also
     * skipped on its own when its database slot is already filled.
     */
    var databasesReady = false

    /**
     * Opens each local SQLite store only when its static database slot is still empty and
     * AppContextHolder supplies a context. Right after building, it queues a runnable on that
     * store's executor, so the follow-up work runs off the calling thread.
     */
    fun initDatabases() {
        if (databasesReady) return

        if (PlaylistRepository.database == null) {
            val context = AppContextHolder.appContext()
            if (context != null) {
                PlaylistRepository.database = DatabaseBuilders.databaseBuilder(context, PlaylistDatabase::class.java, "userplaylist.sqlite").build()
                PlaylistRepository.executor.execute(PostRunnable(3))
            }
        }

        if (FavoritesRepository.database == null) {
            val context = AppContextHolder.appContext()
            if (context != null) {
                FavoritesRepository.database = DatabaseBuilders.databaseBuilder(context, FavoriteDatabase::class.java, "filefavorite.sqlite").build()
                FavoritesRepository.executor.execute(ActionRunnable(10))
            }
        }

        // Example: cachePath "/x/Capriccio" has no trailing separator, so the folder becomes
        // "/x/Capriccio/networkcache"; a path that ends in "/" or "\" has the name appended
        // directly.
        val cacheDir = cachePath
        val networkCacheDirPath = if (cacheDir.endsWith("/") || cacheDir.endsWith("\\")) "${cacheDir}networkcache" else "$cacheDir/networkcache"
        val networkCacheDir = File(networkCacheDirPath)
        // A failure to create the folder is ignored, and the path is still passed on as the cache
        // base.
        try { if (!networkCacheDir.exists()) networkCacheDir.mkdirs() } catch (e: Exception) { }
        val newPath = networkCacheDir.absolutePath

        // basePath is assigned before the context check, so it is set even when the database
        // cannot be built yet.
        if (NetworkFileCache.database == null) {
            NetworkFileCache.basePath = newPath
            val context = AppContextHolder.appContext()
            if (context != null) {
                NetworkFileCache.database = DatabaseBuilders.databaseBuilder(context, NetworkFileCacheDatabase::class.java, "networkfilecache.sqlite").build()
                NetworkFileCache.executor.execute(ActionRunnable(8))
            }
        }

        if (FileTagCache.database == null) {
            val context = AppContextHolder.appContext()
            if (context != null) {
                FileTagCache.database = DatabaseBuilders.databaseBuilder(context, TagCacheDatabase::class.java, "tagcache.sqlite").build()
                FileTagCache.executor.execute(PostRunnable(0))
            }
        }

        if (CustomEffectStore.database == null) {
            val context = AppContextHolder.appContext()
            if (context != null) {
                // Unlike the other stores, this builder receives migrations from EffectMapper
                // before build().
                val builder = DatabaseBuilders.databaseBuilder(context, CustomEffectDatabase::class.java, "customsoundeffects.sqlite")
                builder.addMigrations(EffectMapper.defaultTimeouts)
                CustomEffectStore.database = builder.build()
                CustomEffectStore.executor.execute(ActionRunnable(5))
            }
        }

        // The library store is also gated by databaseReady, which is flipped under
        // LibraryManager.lock so that code synchronizing on that lock sees the flag together with
        // the database.
        if (LibraryManager.database == null && !LibraryManager.databaseReady) {
            val context = AppContextHolder.appContext()
            if (context != null) {
                LibraryManager.database = DatabaseBuilders.databaseBuilder(context, LibraryDatabase::class.java, "medialibrary.sqlite").build()
                synchronized(LibraryManager.lock) { try { LibraryManager.databaseReady = true } catch (e: Exception) { e.printStackTrace() } }
            }
        }

        databasesReady = true
    }

    var initialized = false

    /**
     * Handler on the main looper; every PlayerStateNotifier event from this class is posted
     * through it.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guards only the initializing flag; the rest of initializeApp runs outside the lock.
     */
    val initLock = Any()
    val focusLock get() = initLock
    fun isReady() = initialized
    val isAppInitialized get() = initialized
    var initializing = false
    /**
     * Filled in onCreate according to the SDK level; initializeApp checks each entry before doing
     * any setup.
     */
    val requiredPermissions = ArrayList<String>()

    /**
     * Runs the startup sequence and returns whether the app is initialized; a false result means a
     * permission is missing. A second caller that arrives while the first is still running gets
     * the current initialized value back at once (false during the first run) instead of waiting.
     */
    fun initializeApp(): Boolean {
        synchronized(initLock) {
            if (initializing) return initialized
            initializing = true
        }

        // Setup is already done, so this path only re-announces "finished" and handles a pending
        // link; the external file URI is not processed here.
        if (initialized) {
            mainHandler.post(PlayerStateNotifier(this@MainApplication, "finished", 1))
            handleDeepLink()
            synchronized(initLock) { initializing = false }
            return true
        }

        // The first denied permission posts a "permissions" event and aborts before any database
        // or setting is touched, so the call can be repeated once the permission is granted.
        for (permission in requiredPermissions) {
            if (PermissionCheck.checkSelfPermission(applicationContext, permission) != PackageManager.PERMISSION_GRANTED) {
                mainHandler.post(PlayerStateNotifier(this@MainApplication, "permissions", 1))
                synchronized(initLock) { initializing = false }
                return false
            }
        }

        initDatabases()

        // EffectApi.flag makes the account step run once per process, even though initializeApp
        // may run several times.
        if (!EffectApi.flag) {
            val uuidValue = PreferenceCache.getCachedValue("basic", "uuid")
            // A cached value that is not a string is converted with toString(); a missing value
            // leaves uuid null.
            EffectApi.uuid = if (uuidValue != null) try { uuidValue as? String ?: uuidValue.toString() } catch (e: Exception) { null } else null
            val path = StringJoiner.join(filesPath, "/settings_v4_account.json")
            val context = AppContextHolder.appContext()
            if (context != null) PreferenceCache.loadCache("account", path, context, "flutter_assets/assets/default_settings_account.json")
            val userCodeValue = PreferenceCache.getCachedValue("account", "userCode")
            // A missing or empty userCode ends up as null, and the same rule applies to the token
            // below; the next step treats null as signed out.
            EffectApi.userCode = (if (userCodeValue != null) try { userCodeValue as? String ?: userCodeValue.toString() } catch (e: Exception) { null } else null) ?: ""
            if (EffectApi.userCode!!.isEmpty()) EffectApi.userCode = null
            val tokenValue = PreferenceCache.getCachedValue("account", "token")
            EffectApi.token = (if (tokenValue != null) try { tokenValue as? String ?: tokenValue.toString() } catch (e: Exception) { null } else null) ?: ""
            if (EffectApi.token!!.isEmpty()) EffectApi.token = null
            // Throwing "unauthorized" and catching it skips the login request when either
            // credential is null. When both exist, a token login is sent and ApiCallback handles
            // the reply; any exception here is swallowed so startup continues.
            try { if (EffectApi.userCode == null || EffectApi.token == null) throw Exception("unauthorized"); EffectApi.request(ApiEndpoint.AccountsLogin, MapUtils.mapOfPairs(Pair2("type", "token"), Pair2("userCode", EffectApi.userCode!!), Pair2("token", EffectApi.token!!)), ApiCallback(0)) } catch (e: Exception) {}
            EffectApi.flag = true
        }

        // sandboxEnabled records that the file and folder-browse settings have been loaded and
        // migrated; it is set at the end of this block, so the block runs once.
        if (!StorageRepository.sandboxEnabled) {
            val settingsPath = StringJoiner.join(filesPath, "/settings_v4_file.json")
            val folderPath = StringJoiner.join(filesPath, "/settings_v4_filebrowse.json")
            val context = AppContextHolder.appContext()
            if (context != null) { PreferenceCache.loadCache("file", settingsPath, context, "flutter_assets/assets/default_settings_file.json"); PreferenceCache.loadCache("fileBrowse", folderPath, context, "flutter_assets/assets/default_settings_filebrowse.json") }
            StorageRepository.browseKey = StringJoiner.join(filesPath, "/urlstreaminglist_v4.json")

            val handlers = StorageRepository.storageHandlers

            try {
                for (type in handlers.keys) {
                    val handler = handlers[type]
                }
                // Each stored network storage entry is a map whose "source" string selects a
                // StorageSource. Entries with no source or an unknown key are skipped; the
                // matching handler, if one is registered, is marked active and receives the whole
                // map as its config.
                val accounts = PreferenceCache.getCachedValue("file", "networkStorages") as? List<*>
                if (accounts != null) {
                    for (item in accounts) {
                        val account = item as Map<String, Any?>
                        val sourceValue = account["source"]
                        val source = (if (sourceValue != null) try { sourceValue as? String ?: sourceValue.toString() } catch (e: Exception) { null } else null) ?: continue
                        val type = StorageSource.byKey[source] ?: continue
                        val handler = handlers[type]
                        handler?.isActive = true
                        handler?.applyConfig(account)
                    }
                }
            } catch (e: Exception) {}

            // Old settings kept separate folder and playlist browse lists; fold them into browseTabList.
            if (PreferenceCache.hasCachedKey("fileBrowse", "folderBrowseList")) {
                Log.e("FileManager", "migration: folderBrowseList/playlistBrowseList")
                // The new list is cleared first, so tabs are added in this order: home and
                // libraryAlbums, then home again followed by the old folders, then the old
                // playlist entries.
                PreferenceCache.putValue(ArrayList<Any>(), "fileBrowse", "browseTabList")
                // Each group sits in its own try, so a bad entry in one group does not stop the
                // other groups or the removal of the old keys below.
                try { StorageRepository.addBrowseTab(ArrayList<Any>().apply { add(MapUtils.pairToMap(Pair2("routeType", "home"))); add(MapUtils.pairToMap(Pair2("routeType", "libraryAlbums"))) }) } catch (e: Exception) {}
                try {
                    // The first old folder entry is dropped, and each remaining one is copied and
                    // tagged with routeType "folders". Example: three old folders give a home tab
                    // plus two folder tabs.
                    val folders = (PreferenceCache.getCachedValue("fileBrowse", "folderBrowseList") as List<Any?>?)?.let { CollectionBuilders.copyList(it) } ?: ArrayList<Any?>()
                    if (folders.size >= 1) { folders.removeAt(0) }
                    val tabs = ArrayList<Any?>()
                    tabs.add(MapUtils.pairToMap(Pair2("routeType", "home")))
                    for (item in folders) { val mapping = MapUtils.copyMap(item as Map<String, Any?>); mapping["routeType"] = "folders"; tabs.add(mapping) }
                    StorageRepository.addBrowseTab(tabs)
                } catch (e: Exception) {}
                try {
                    val playlists = (PreferenceCache.getCachedValue("fileBrowse", "playlistBrowseList") as List<Any?>?) ?: ArrayList<Any?>()
                    StorageRepository.addBrowseTab(playlists)
                } catch (e: Exception) {}
                // Clearing both old keys makes the migration check false on later runs.
                PreferenceCache.putValue(null, "fileBrowse", "folderBrowseList")
                PreferenceCache.putValue(null, "fileBrowse", "playlistBrowseList")
            }

            StorageRepository.sandboxEnabled = true
        }

        // From here on, settings are reapplied every time setup runs; a missing value or an
        // unknown key leaves the current value in place.
        val explorerSort = NumberParser.asString(PreferenceCache.getCachedValue("basic", "explorerFoldersSortingMethod"))
        if (explorerSort != null) { val sortCase = SortCase.byKey[explorerSort]; sortCase?.let { StorageRepository.sortMode = it } }
        val tagEncoding = NumberParser.asString(PreferenceCache.getCachedValue("basic", "tagEncoding"))
        if (tagEncoding != null) StorageRepository.defaultCharset = tagEncoding
        val networkFileCacheMaxPeriod = NumberParser.asNumber(PreferenceCache.getCachedValue("basic", "networkFileCacheMaxPeriod"))
        // The preference is in hours and is stored in seconds, so 24 becomes 24 * 60 * 60 = 86400.
        // The cache executor then receives a runnable that acts on the new limit.
        if (networkFileCacheMaxPeriod != null) { NetworkFileCache.maxAgeSeconds = networkFileCacheMaxPeriod.toLong() * 60 * 60; NetworkFileCache.executor.execute(ActionRunnable(7)) }
        val networkFileCacheMaxSize = NumberParser.asNumber(PreferenceCache.getCachedValue("basic", "networkFileCacheMaxSize"))
        // Megabytes are converted to bytes, so 512 becomes 512 * 1024 * 1024 = 536870912.
        if (networkFileCacheMaxSize != null) { NetworkFileCache.maxCacheSize = networkFileCacheMaxSize.toLong() * 1024 * 1024; NetworkFileCache.executor.execute(ActionRunnable(9)) }
        val enableFileTagCache = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "enableFileTagCache"))
        if (enableFileTagCache != null) FileTagCache.setEnabled(enableFileTagCache)

        // The sound font is copied from assets only when it is absent, and its path is handed to
        // PlayerSettings below.
        val soundFontPath = StringJoiner.join(filesPath, "/midisf.sf2")
        if (!File(soundFontPath).exists()) {
            try {
                assets.open("flutter_assets/assets/midisf.sf2").use { inputStream ->
                    FileOutputStream(soundFontPath).use { outputStream ->
                        BandFactory.copyStream(inputStream, outputStream, 8192)
                        outputStream.flush()
                    }
                }
            } catch (e: Exception) {
                // A partly written file is removed so the existence check retries the copy next
                // time. initializing is reset before rethrowing so that a later call is not turned
                // away.
                try { File(soundFontPath).delete() } catch (ignored: Exception) { }
                synchronized(initLock) { initializing = false }
                throw e
            }
        }

        // batching is true while the stored values are applied, so each setter below only updates
        // its field and posts no change task to the settings handler. Those tasks only take effect
        // for changes made after batching is turned off.
        val playerSettings = PlayerSettings()
        playerSettings.batching = true
        playerSettings.soundFontPath = soundFontPath

        val audioRepeatType = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "audioRepeatType"))
        // Integer keys are mapped through the byKey tables; an unknown number leaves the
        // PlayerSettings default.
        if (audioRepeatType != null) { val repeatType = PlaybackState2.byKey[audioRepeatType]; repeatType?.let { playerSettings.repeatType = it } }
        val audioShuffleType = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "audioShuffleType"))
        if (audioShuffleType != null) { val shuffleType = ShuffleType.byKey[audioShuffleType]; shuffleType?.let { playerSettings.shuffleType = it } }
        val audioSpeed = NumberParser.asDecimal(PreferenceCache.getCachedValue("basic", "audioSpeed"))
        if (audioSpeed != null) playerSettings.setPlaybackSpeed(audioSpeed.toDouble())
        val audioPitch = NumberParser.asDecimal(PreferenceCache.getCachedValue("basic", "audioPitch"))
        if (audioPitch != null) playerSettings.setPlaybackPitch(audioPitch.toDouble())

        // randomModes ends up with exactly one entry: the stored randomPlaybackMethod if it maps
        // to a ShuffleType, otherwise Reorder.
        val randomModes = ArrayList<ShuffleType>()
        val randomPlaybackMethod = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "randomPlaybackMethod"))
        if (randomPlaybackMethod != null) { val mode = ShuffleType.byKey[randomPlaybackMethod]; mode?.let { randomModes.add(it) } }
        if (randomModes.isEmpty()) { randomModes.add(ShuffleType.Reorder) }
        playerSettings.randomModes.clear()
        playerSettings.randomModes.addAll(randomModes)
        // An active shuffle type must be one of the allowed random modes. Example: if the stored
        // shuffle type differs from the single mode Reorder, shuffleType becomes Reorder; Off is
        // left unchanged.
        if (playerSettings.shuffleType != ShuffleType.Off) {
            val callbacks = playerSettings.randomModes
            if (callbacks.size <= 0) playerSettings.shuffleType = ShuffleType.Off
            else if (playerSettings.shuffleType !in callbacks) playerSettings.shuffleType = callbacks[0]
        }
        val effectDefaultVolume = NumberParser.asDecimal(PreferenceCache.getCachedValue("basic", "effectDefaultVolume"))
        // The percentage is converted to a fraction, so 80 becomes 0.8.
        if (effectDefaultVolume != null) { val vol = effectDefaultVolume.toDouble() / 100.0; if (playerSettings.dspDefaultVolume != vol) { playerSettings.dspDefaultVolume = vol; if (!playerSettings.batching) playerSettings.handler.post(ListenerDispatchTask(3, vol, playerSettings)) } }
        val effectClippingPrevention = NumberParser.asString(PreferenceCache.getCachedValue("basic", "effectClippingPrevention"))
        // String settings are looked up by name; an unknown name is ignored rather than reset.
        if (effectClippingPrevention != null) { val level = StrengthLevel.byName[effectClippingPrevention]; if (level != null) { if (playerSettings.clippingPreventionLevel != level) { playerSettings.clippingPreventionLevel = level; if (!playerSettings.batching) playerSettings.handler.post(DispatchRunnable(4, playerSettings, level)) } } }
        val effectApplyReplayGain = NumberParser.asString(PreferenceCache.getCachedValue("basic", "effectApplyReplayGain"))
        if (effectApplyReplayGain != null) { val mode = PriorityMode.byName[effectApplyReplayGain]; if (mode != null) { if (playerSettings.replayGainMode != mode) { playerSettings.replayGainMode = mode; if (!playerSettings.batching) playerSettings.handler.post(DispatchRunnable(5, playerSettings, mode)) } } }
        val outputBalance = NumberParser.asDecimal(PreferenceCache.getCachedValue("basic", "audioOutputLeftRightBalance"))
        // Balance is also stored in percent, so -20 becomes -0.2.
        if (outputBalance != null) { val balance = outputBalance.toDouble() / 100.0; if (playerSettings.balance != balance) { playerSettings.balance = balance; if (!playerSettings.batching) playerSettings.handler.post(ListenerDispatchTask(1, balance, playerSettings)) } }
        val audioOutputMethod = NumberParser.asString(PreferenceCache.getCachedValue("basic", "audioOutputMethod"))
        if (audioOutputMethod != null) { val method = AudioOutputMethod.byKey[audioOutputMethod]; if (method != null) { if (playerSettings.outputMethod != method) { playerSettings.outputMethod = method; if (!playerSettings.batching) playerSettings.handler.post(DispatchRunnable(6, playerSettings, method)) } } }
        val audioBufferLength = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "audioBufferLength"))
        if (audioBufferLength != null) { if (playerSettings.bufferLength != audioBufferLength) { playerSettings.bufferLength = audioBufferLength; if (!playerSettings.batching) playerSettings.handler.post(ListenerCallTask(playerSettings, audioBufferLength, 1)) } }
        val enableFadingDuringPlayPause = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "enableFadingDuringPlayPause"))
        // These four fade settings work in pairs: crossfadeEnabled goes with playPauseFadeDuration
        // under task code 0, and playPauseFadeEnabled goes with crossfadeDuration under code 2.
        // Each posted duration is 0 while its paired flag is off; for example, a duration of 300
        // with the flag off posts 0.
        if (enableFadingDuringPlayPause != null) { val enabled = enableFadingDuringPlayPause; if (playerSettings.crossfadeEnabled != enabled) { playerSettings.crossfadeEnabled = enabled; if (!playerSettings.batching) { val duration = if (enabled) playerSettings.playPauseFadeDuration else 0; playerSettings.handler.post(ListenerCallTask(playerSettings, duration, 0)) } } }
        val fadingDuringPlayPauseDuration = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "fadingDuringPlayPauseDuration"))
        if (fadingDuringPlayPauseDuration != null) { if (playerSettings.playPauseFadeDuration != fadingDuringPlayPauseDuration) { playerSettings.playPauseFadeDuration = fadingDuringPlayPauseDuration; if (!playerSettings.batching) { val duration = if (!playerSettings.crossfadeEnabled) 0 else fadingDuringPlayPauseDuration; playerSettings.handler.post(ListenerCallTask(playerSettings, duration, 0)) } } }
        val enableCrossfade = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "enableCrossfade"))
        if (enableCrossfade != null) { val enabled = enableCrossfade; if (playerSettings.playPauseFadeEnabled != enabled) { playerSettings.playPauseFadeEnabled = enabled; if (!playerSettings.batching) { val duration = if (enabled) playerSettings.crossfadeDuration else 0; playerSettings.handler.post(ListenerCallTask(playerSettings, duration, 2)) } } }
        val crossfadeDuration = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "crossfadeDuration"))
        if (crossfadeDuration != null) { if (playerSettings.crossfadeDuration != crossfadeDuration) { playerSettings.crossfadeDuration = crossfadeDuration; if (!playerSettings.batching) { val duration = if (!playerSettings.playPauseFadeEnabled) 0 else crossfadeDuration; playerSettings.handler.post(ListenerCallTask(playerSettings, duration, 2)) } } }
        val enableBS2B = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "enableBS2B"))
        // BS2B tasks always carry both the enabled flag and the profile, so a change to either one
        // also sends the current value of the other.
        if (enableBS2B != null) { val enabled = enableBS2B; if (playerSettings.enabled != enabled) { playerSettings.enabled = enabled; if (!playerSettings.batching) playerSettings.handler.post(Bs2bUpdateTask(playerSettings, enabled, playerSettings.profile, 9)) } }
        val bs2bCrossfeedProfile = NumberParser.asString(PreferenceCache.getCachedValue("basic", "bs2bCrossfeedProfile"))
        if (bs2bCrossfeedProfile != null && playerSettings.profile != bs2bCrossfeedProfile) { playerSettings.profile = bs2bCrossfeedProfile; if (!playerSettings.batching) playerSettings.handler.post(Bs2bUpdateTask(playerSettings, playerSettings.enabled, bs2bCrossfeedProfile, 9)) }
        val autoSkipCurrentSongOnError = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "autoSkipCurrentSongOnError"))
        // autoSkipCurrentSongOnError is stored in dspEnabled and showAlbumArtInNotificationBar in
        // outputEnabled; each posts a ListenerActionTask with its own code.
        if (autoSkipCurrentSongOnError != null) { val enabled = autoSkipCurrentSongOnError; if (playerSettings.dspEnabled != enabled) { playerSettings.dspEnabled = enabled; if (!playerSettings.batching) playerSettings.handler.post(ListenerActionTask(playerSettings, enabled, 1)) } }
        val showAlbumArtInNotificationBar = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "showAlbumArtInNotificationBar"))
        if (showAlbumArtInNotificationBar != null) { val enabled = showAlbumArtInNotificationBar; if (playerSettings.outputEnabled != enabled) { playerSettings.outputEnabled = enabled; if (!playerSettings.batching) playerSettings.handler.post(ListenerActionTask(playerSettings, enabled, 0)) } }

        // settingsListener is attached while batching is still on, and batching is turned off
        // afterwards, so only changes made after setup reach the listeners through the handler.
        playerSettings.addListener(settingsListener)
        playerSettings.batching = false
        // PlaybackEngine.settings must be set before the next steps, which read it back to link
        // the playlist and to seed the effect preset name.
        PlaybackEngine.settings = playerSettings
        playerSettings.addListener(PlaybackEngine.abRepeatSyncProc)
        val mediaDatabase = PlaybackEngine.settings
        val playlist = PlaybackEngine.playlist
        playlist.settings = mediaDatabase
        // The playlist keeps a reference to the settings and also listens to them, so later
        // settings changes are delivered to it.
        mediaDatabase!!.addListener(playlist.listener)
        val effectChain = PlaybackEngine.effectChain
        CustomEffectStore.listeners.add(effectChain.updateTask)
        effectChain.config.presetName = PlaybackEngine.settings!!.profile
        // Coefficients are recomputed after presetName changes and before initBass starts the
        // engine.
        effectChain.config.updateCoefficients()
        PlaybackEngine.initBass()
        playlist.addListener(PlaybackEngine.timeSyncProc)
        effectChain.callbacks.add(PlaybackEngine.streamEndSyncProc)

        val context = applicationContext
        // The media session is created once and kept across later setup runs.
        if (PlaybackEngine.mediaSession == null) {
            val sessionToken = SessionToken(context, ComponentName(context, AudioMediaLibraryService::class.java))
            PlaybackEngine.mediaSession = androidx.media2.session.k_2(context, sessionToken)
        }

        // The saved queue is restored only when rememberNowPlayingList is true and the file can be
        // read. Any error here, such as a malformed file, is swallowed and the queue is left as it
        // was.
        try {
            val rememberNowPlayingList = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "rememberNowPlayingList"))
            if (rememberNowPlayingList == true) {
                val savedList = JsonCodec.read("$filesPath/nowplayinglist_v4.json") as List<Any?>?
                if (savedList != null) {
                    playlist.clear()
                    // An index of -1 appends, the same index that openExternalUri uses for the
                    // bottom position.
                    playlist.insertAll(-1, savedList)
                    val rememberPlaybackPosition = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "rememberPlaybackPosition"))
                    if (rememberPlaybackPosition == true) {
                        val positionData = JsonCodec.read("$filesPath/playbackposition.json") as Map<String, Any?>? ?: HashMap<String, Any?>()
                        // A missing index falls back to 0, and a missing position is passed as
                        // null.
                        PlaybackEngine.skipToIndex(NumberParser.asInt(positionData["index"]) ?: 0, true, NumberParser.asDecimal(positionData["position"])?.toDouble())
                    } else {
                        PlaybackEngine.skipToIndex(0, true, null)
                    }
                }
            }
        } catch (e: Exception) {}
        // playbackListener is attached after the saved-queue restore but before the first-run
        // example is inserted.
        playlist.addListener(playbackListener)
        // runCount is read before the increment below, so the example track appears only on a
        // first run (count 0 or missing) when nothing was restored.
        val runCount = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "runCount")) ?: 0
        // On the first run with an empty queue, start with the bundled example track.
        if (runCount < 1 && playlist.size() == 0) {
            try {
                val audioExample = Lists.singleton(AppContextHolder.createItem(SampleMedia.exampleTrack()).toMap(true))
                playlist.insertAll(-1, audioExample)
                PlaybackEngine.skipToIndex(0, true, null)
            } catch (e: Exception) {}
        }
        val effectSource = NumberParser.asString(PreferenceCache.getCachedValue("basic", "effectSource"))
        // An effect is restored only when effectSource names a known EffectType and effectId is a
        // number.
        if (effectSource != null) { val effectType = EffectType.byName[effectSource]; if (effectType != null) { val effectId = NumberParser.asInt(PreferenceCache.getCachedValue("basic", "effectId")); effectId?.let { effectChain.setEffect(effectType, it, false) } } }
        effectChain.callbacks.add(queueListener)
        PlaybackEngine.registerCallback("MainApplication", playerCallback)
        val retrieveLibraryItemsFromFileSystem = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "retrieveLibraryItemsFromFileSystem"))
        // LibraryManager.firstRun takes the stored flag only when it is present; scanLibrary runs
        // on every completed setup.
        if (retrieveLibraryItemsFromFileSystem != null) LibraryManager.firstRun = retrieveLibraryItemsFromFileSystem
        LibraryManager.scanLibrary()
        // The count is incremented after use, so a missing count is stored as 1.
        PreferenceCache.putValue((NumberParser.asInt(PreferenceCache.getCachedValue("basic", "runCount")) ?: 0) + 1, "basic", "runCount")

        // initialized is set before the pending URIs are handled, so from here on any caller
        // turned away by the initializing flag receives true.
        initialized = true
        mainHandler.post(PlayerStateNotifier(this@MainApplication, "finished", 1))

        openExternalUri()
        handleDeepLink()
        synchronized(initLock) { initializing = false }
        return true
    }

    /**
     * Either flag blocks both save methods unless they are called with force = true.
     */
    var playbackPositionSaveBlocked = false
    var nowPlayingSaveBlocked = false

    /**
     * Writes the current queue index and position to playbackposition.json. If
     * rememberPlaybackPosition is missing, nothing happens; if it is false, the old file is
     * deleted instead, so a later restore finds nothing.
     */
    fun savePlaybackPosition(force: Boolean) {
        if (nowPlayingSaveBlocked || playbackPositionSaveBlocked) {
            if (!force) return
        }
        val rememberPlaybackPosition = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "rememberPlaybackPosition"))
        if (rememberPlaybackPosition != null) {
            if (!rememberPlaybackPosition) {
                val positionFile = File(StringJoiner.join(filesPath, "/playbackposition.json"))
                if (positionFile.exists()) positionFile.delete()
                return
            }
            // Negative positions are clamped, so -1.0 is saved as 0.0.
            val positionData = MapUtils.mapOfPairs(Pair2("index", PlaybackEngine.playlist.currentIndex), Pair2("position", maxOf(PlaybackEngine.getPosition(), 0.0)))
            JsonCodec.write(positionData, "$filesPath/playbackposition.json")
        }
    }

    val pendingLock = Any()
    val callbacks = ArrayList<MainActivity>()
    /**
     * Posts events to the main looper with code 0, unlike the code 1 used for the "finished" and
     * "permissions" notices.
     */
    fun postEvent(eventName: String) {
        mainHandler.post(PlayerStateNotifier(this@MainApplication, eventName, 0))
    }
    /**
     * Consumed by openExternalUri at the end of a full setup run.
     */
    var pendingOpenUri: Uri? = null

    /**
     * Adds a pending external file to the queue. Missing preferences default to playing
     * immediately, keeping the queue and adding at the bottom. The URI is resolved through a
     * DocumentRef; if it cannot be resolved, nothing is added, but the pending URI is cleared
     * either way so it is handled only once.
     */
    fun openExternalUri() {
        val uri = pendingOpenUri ?: return
        Log.e("MainApplication", uri.toString())
        val playImmediately = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "openExternalPlayImmediately")) ?: true
        val keepNowPlayingList = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "openExternalKeepNowPlayingList")) ?: true
        val addingPosition = NumberParser.asString(PreferenceCache.getCachedValue("basic", "openExternalAddingPosition")) ?: "bottom"
        if (!keepNowPlayingList) PlaybackEngine.playlist.clear()
        val documentFile = DocumentRef(null)
        documentFile.context = applicationContext
        documentFile.uri = uri
        val mediaResult = MapUtils.resolveRef(documentFile)
        if (mediaResult != null) {
            val mediaItem = AppContextHolder.createItem(mediaResult)
            // An index below 0 means insertItem did not place the item, and playback is then left
            // alone.
            val index = if (addingPosition == "top") PlaybackEngine.playlist.insertItem(mediaItem, 0) else PlaybackEngine.playlist.insertItem(mediaItem, -1)
            if (playImmediately && index >= 0) {
                PlaybackEngine.skipToIndex(index, false, null)
                PlaybackEngine.play(false)
            }
        }
        pendingOpenUri = null
    }
    var pendingLinkUri: Uri? = null

    /**
     * Turns a pending link URI into an event name posted through postEvent; a URI whose scheme,
     * host or path matches no branch posts nothing. pendingLinkUri is read but not reset here.
     */
    fun handleDeepLink() {
        val uri = pendingLinkUri ?: return
        Log.e("MainApplication", uri.toString())
        // Scheme and host are compared case-insensitively against two fixed web hosts. The prefix
        // "/link/" is six characters long, so "/link/abc" posts "abc"; for the bare "link/" form,
        // five characters are dropped.
        if (uri.scheme?.lowercase() == "http" || uri.scheme?.lowercase() == "https") {
            if (uri.host?.lowercase() == "main.example" || uri.host?.lowercase() == "short.example") {
                if (uri.path?.lowercase()?.startsWith("/link/") == true) {
                    postEvent(uri.path!!.substring(6))
                } else if (uri.path?.lowercase()?.startsWith("link/") == true) {
                    postEvent(uri.path!!.substring(5))
                }
            }
        } else if (uri.scheme?.lowercase() == "cplink") {
            if (uri.host?.lowercase() == "link.example") {
                if (uri.path?.lowercase()?.startsWith("/") == true) {
                    postEvent(uri.path!!.substring(1))
                } else {
                    uri.path?.let { postEvent(it) }
                }
            }
        }
    }

    /**
     * Mirrors savePlaybackPosition for the queue: it uses the same blocking flags and force rule,
     * and a false rememberNowPlayingList deletes nowplayinglist_v4.json.
     */
    fun saveNowPlayingList(force: Boolean) {
        if (nowPlayingSaveBlocked || playbackPositionSaveBlocked) {
            if (!force) return
        }
        val rememberNowPlayingList = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "rememberNowPlayingList"))
        if (rememberNowPlayingList != null) {
            if (!rememberNowPlayingList) {
                val listFile = File(StringJoiner.join(filesPath, "/nowplayinglist_v4.json"))
                if (listFile.exists()) listFile.delete()
                return
            }
            val playlist: List<Any>
            // The items are copied under the playlist lock and written after the lock is released,
            // so the file write does not hold the lock and works on a fixed snapshot.
            synchronized(PlaybackEngine.playlist.lock) {
                playlist = ArrayList(PlaybackEngine.playlist.items)
            }
            JsonCodec.write(playlist, "$filesPath/nowplayinglist_v4.json")
        }
    }

    /**
     * These listener objects are created with the application and registered in initializeApp,
     * except storageCallback, which onCreate adds to PreferenceCache.pendingSaves.
     */
    val playerCallback = PlaybackEventListener(this@MainApplication, 0)
    val settingsListener = AudioSettingListener(0)
    val playbackListener = PlaybackListener(this@MainApplication, 0)
    val queueListener = EffectCallback(0)
    val storageCallback = SettingsApplier(this@MainApplication, 1)

    /**
     * Runs before any setup: it picks the permission set, creates the files and cache folders,
     * loads the basic settings and fills in missing defaults.
     */
    override fun onCreate() {
        super.onCreate()
        requiredPermissions.add("android.permission.READ_PHONE_STATE")
        // From API 33 on, the three media read permissions replace the external storage read and
        // write permissions.
        if (Build.VERSION.SDK_INT >= 33) { requiredPermissions.add("android.permission.READ_MEDIA_AUDIO"); requiredPermissions.add("android.permission.READ_MEDIA_IMAGES"); requiredPermissions.add("android.permission.READ_MEDIA_VIDEO") }
        else { requiredPermissions.add("android.permission.READ_EXTERNAL_STORAGE"); requiredPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE") }
        val appFilesDir = File("${applicationContext.filesDir}/Capriccio/")
        try { if (!appFilesDir.exists()) appFilesDir.mkdirs() } catch (e: Exception) { }
        // filesPath and cachePath are assigned even if the folders could not be created.
        filesPath = appFilesDir.absolutePath
        val appCacheDir = File("${applicationContext.cacheDir}/Capriccio/")
        try { if (!appCacheDir.exists()) appCacheDir.mkdirs() } catch (e: Exception) { }
        cachePath = appCacheDir.absolutePath
        PreferenceCache.enabled = true
        val configPath = StringJoiner.join(filesPath, "/settings_v4.json")
        val context = applicationContext
        // The basic cache must be loaded here because initializeApp and the save methods read it;
        // the asset file supplies the defaults.
        PreferenceCache.loadCache("basic", configPath, context, "flutter_assets/assets/default_settings.json")
        // tagEncoding is filled only when absent: if the language of the first locale is Korean,
        // the value is "euc-kr", otherwise "utf-8".
        var locale: Locale? = null; locale = AppContextHolder.localeList(resources.configuration).locales.get(0); if (!PreferenceCache.hasCachedKey("basic", "tagEncoding")) PreferenceCache.putBasicValue("tagEncoding", if (locale?.language == Locale.KOREAN.language) "euc-kr" else "utf-8")
        // A random UUID is generated once and kept in the basic settings; initializeApp later
        // copies it into EffectApi.uuid.
        if (!PreferenceCache.hasCachedKey("basic", "uuid")) PreferenceCache.putBasicValue("uuid", UUID.randomUUID().toString())
        // Migrates the old boolean: true becomes gestureTap "toggleLyrics", false becomes an empty
        // gestureTap, and the old key is removed. This runs only while gestureTap is missing, and
        // a value that is not a boolean is left in place.
        if (PreferenceCache.hasCachedKey("basic", "togglePlayerLyricsPanelOnTap") && !PreferenceCache.hasCachedKey("basic", "gestureTap")) { val old = NumberParser.asBoolean(PreferenceCache.getCachedValue("basic", "togglePlayerLyricsPanelOnTap")); if (old != null) { if (old) PreferenceCache.putBasicValue("gestureTap", "toggleLyrics") else PreferenceCache.putBasicValue("gestureTap", ""); PreferenceCache.putValue(null, "basic", "togglePlayerLyricsPanelOnTap") } }
        DisplayLanguageStore.applyLocale(DisplayLanguageStore.loadLocale())
        PreferenceCache.pendingSaves.add(storageCallback)
    }
}
