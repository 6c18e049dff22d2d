package app.mediasession

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.webkit.WebView

import androidx.media2.common.MediaItem
import androidx.media2.common.MediaMetadata
import androidx.media2.session.F_2
import androidx.media2.session.LibraryResult
import androidx.media2.session.SessionCommand
import androidx.media2.session.SessionCommandGroup
import androidx.media2.session.SessionResult
import androidx.media2.session.x_2
import media.MetadataBuilder

import app.animation.AnimStates
import app.animation.AnimVector
import app.animation.DecaySpec
import app.animation.FiniteVectorSpec
import app.animation.VectorSpec
import retrofit2.Call as ApiCall
import retrofit2.CallAdapter as ApiCallAdapter
import retrofit2.Callback as ApiCallback
import retrofit2.Converter as ApiConverter
import app.api.ApiFuture
import retrofit2.HttpException as ApiHttpException
import retrofit2.Call as ApiPendingCall
import retrofit2.Response as ApiResponse
import app.artwork.ArtworkUris
import app.audio2.MetadataMapper
import app.audio2.PlaybackEngine
import app.bridge.CallbackBridge
import app.bridge.PortHolder
import app.collections.NodeVector
import app.concurrent.PeerFactory
import app.crash.CrashSettings
import app.crash.SettingsTransform
import app.crash.common.TimeProvider
import app.crash.common.VersionedTransform
import app.crash.defaults.DefaultSettingsTransform
import app.decay.DecayCurve
import app.decay.FlingDecay
import app.storage.AlbumEntry
import app.storage.SongEntity
import app.events.PointerEventData
import app.favorites.FavoritesRepository
import app.fling.FlingContinuation
import app.fling.FlingHandler
import app.fling.FlingListener
import app.fling.FlingResult
import app.fling.Flings
import app.geometry.SizeOps
import app.host.ServiceHost
import okhttp3.ResponseBody as HttpBody
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.Response as HttpResponse
import app.input.PointerNode
import app.layout.Coordinates
import app.library.ArtistsSyncJob
import app.library.GenresSyncJob
import app.library.LibraryManager as LibraryQueries
import app.library.ScanAlbumsLambda
import app.library.SongsSyncJob
import app.menu.MenuModel
import app.menu.PresenterCallback
import app.menu.SubMenuModel
import app.menubar.ActionPresenter
import app.playlist.PlaylistRepository
import app.pointer.ChangeMap
import app.mapping.FloatMath as QueueMapper
import app.rpc.DefaultProvider
import app.rpc.GzipBuffer
import gestures.AnimationScope as ScrollingScope
import app.settings.PreferenceCache
import app.bridge2.ExplorerUtils
import app.bridge2.LoadFilesCoroutine
import app.bridge2.PlaylistItemsLoader
import app.bridge2.UrlStreamLoader
import app.storage.UrlStreamingStore
import app.support.Helpers
import app.units.ScreenDensity
import json.JsonCodec
import app.events.EventSink as RequestCounter
import app.util.DisplayLanguageStore as Translations
import app.values.Sizes
import app.util.NumberParser as Values
import app.webkit.ProviderFactory
import app.webkit.ReplyProxy
import app.webkit.WebkitFeature
import app.webmessage.WebMessageData
import app.webmessage.WebMessageHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import me.tortalor.capricciolib.audio.AudioMediaLibraryService
import me.tortalor.capricciolib.library.LibraryArtworkContentProvider

import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Optional
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Every method reads the single untyped delegate and casts it to the type it needs, so each
 * instance only supports the methods matching what its constructor stored; any other method throws
 * ClassCastException on its first cast.
 */
class ResponseAdapter : ApiCallAdapter<Any?, Any>, ApiCallback<Any?>, ApiConverter<Any?, Any?>, org.chromium.net.c_2, PresenterCallback,
    WebMessageListenerBoundaryInterface, ProviderFactory, HttpCallback, VectorSpec, FlingHandler {

    @JvmField
    var delegate: Any? = null

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(density: ScreenDensity) {
        delegate = FlingDecay(DecayCurve.standard, density)
    }

    /**
     * The kind selects the delegate type; every kind not listed gets a node provider chosen by API
     * level, with 26 and up using NodeProviderApi26.
     */
    constructor(kind: Int) {
        delegate = when (kind) {
            9 -> DefaultProvider.instance
            10 -> AtomicLong()
            14 -> AtomicInteger(0)
            // The vector starts with 16 empty slots.
            16 -> NodeVector(arrayOfNulls<PointerNode>(16))
            else -> if (Build.VERSION.SDK_INT >= 26) NodeProviderApi26(this) else NodeProviderLegacy(this)
        }
    }

    /**
     * Leaves the delegate null; onDisconnect checks for that, but methods casting to a non-null
     * type throw.
     */
    constructor()

    companion object {
        @JvmStatic
        fun playFromMediaId(mediaId: String) {
            try {
                val ids = Helpers.decodeIds(mediaId.removePrefix("/e/"))
                // Ids are positional lists produced by the browse methods. A null or unknown type
                // does nothing, and a list shorter than its type expects throws
                // IndexOutOfBoundsException, which the catch below logs.
                val type = Values.asString(ids[0]) ?: return
                when (type) {
                    "folderFile" -> {
                        // Layout matches the file entries built in browseFolder: indices 1 to 5
                        // locate the folder, index 6 names the file to start from.
                        val source = Values.asString(ids[1])
                        val identifier = Values.asString(ids[2])
                        val path = Values.asString(ids[3])
                        val fileId = Values.asString(ids[4])
                        val name = Values.asString(ids[5])
                        val fileName = Values.asString(ids[6])
                        val explorerUris = listOf(ExplorerUtils.buildUri(source, identifier, path, fileId, name))
                        val requestId = RequestCounter.nextId()
                        // Loading runs on the IO dispatcher in GlobalScope, so this method returns
                        // before playback starts and a load failure never reaches the caller.
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = LoadFilesCoroutine(explorerUris, null, fileName, false, null, requestId, false, null)
                        )
                    }
                    "albumSong" -> {
                        // Layout matches the ids built in browseAlbumSongs: album, album artist,
                        // then file id.
                        val albumName = Values.asString(ids[1])
                        val artistName = Values.asString(ids[2])
                        val fileId = Values.asInt(ids[3])
                        val pairs = listOf(mapOf("albumName" to albumName, "albumArtistName" to artistName))
                        val requestId = RequestCounter.nextId()
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = ScanAlbumsLambda(requestId, null, fileId, pairs, null, false) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    "songsSong" -> {
                        val fileId = Values.asInt(ids[1])
                        val requestId = RequestCounter.nextId()
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = SongsSyncJob(requestId, null, fileId, null, null, false) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    "genreSongsSong" -> {
                        val genreName = Values.asString(ids[1])
                        val fileId = Values.asInt(ids[2])
                        val pairs = listOf(mapOf("genreName" to genreName))
                        val requestId = RequestCounter.nextId()
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = GenresSyncJob(requestId, null, fileId, pairs, null, false) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    "artistSongsSong" -> {
                        val artistName = Values.asString(ids[1])
                        val fileId = Values.asInt(ids[2])
                        val pairs = listOf(mapOf("artistName" to artistName))
                        val requestId = RequestCounter.nextId()
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = ArtistsSyncJob(requestId, null, fileId, pairs, null, false) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    "urlStreamingItem" -> {
                        // The index is the item's position in UrlStreamingStore when
                        // browseUrlStreams listed it; if the store changes in between, it points
                        // at a different item.
                        val index = Values.asInt(ids[1])
                        val requestId = RequestCounter.nextId()
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = UrlStreamLoader(requestId, null, index, null, null, false)
                        )
                    }
                    "userPlaylistItem" -> {
                        // Layout matches browseUserPlaylist: playlist id, then playlist item id.
                        val playlistId = Values.asInt(ids[1])
                        val playlistItemId = Values.asInt(ids[2])
                        val requestId = RequestCounter.nextId()
                        GlobalScope.launch(
                            Dispatchers.IO,
                            block = PlaylistItemsLoader(null, playlistId, playlistItemId, false, null, requestId, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun playFromSearch(extras: Bundle?, query: String?): Int {
            try {
                // The focus extra picks artist, album or genre first; only when that yields no
                // songs is the free-text query searched.
                var pairs: List<Any?> = emptyList()
                val mediaFocus = extras?.getString(MediaStore.EXTRA_MEDIA_FOCUS)
                if (mediaFocus != null) {
                    when (mediaFocus) {
                        MediaStore.Audio.Artists.ENTRY_CONTENT_TYPE -> {
                            // A focus without its matching extra throws here and ends in
                            // RESULT_ERROR_NOT_SUPPORTED.
                            val artist = extras?.getString(MediaStore.EXTRA_MEDIA_ARTIST)
                                ?: throw Exception()
                            Log.e("AudioMediaLibSessCb", "playFromSearch artist $artist")
                            pairs = LibraryQueries.getSongsByArtist(artist).map { QueueMapper.serializeSong(it) }
                        }

                        MediaStore.Audio.Albums.ENTRY_CONTENT_TYPE -> {
                            val album = extras?.getString(MediaStore.EXTRA_MEDIA_ALBUM)
                                ?: throw Exception()
                            Log.e("AudioMediaLibSessCb", "playFromSearch album $album")
                            pairs = LibraryQueries.getSongsByAlbum(album).map { QueueMapper.serializeSong(it) }
                        }

                        MediaStore.Audio.Genres.ENTRY_CONTENT_TYPE -> {
                            val genre = extras?.getString(MediaStore.EXTRA_MEDIA_GENRE)
                                ?: throw Exception()
                            Log.e("AudioMediaLibSessCb", "playFromSearch genre $genre")
                            pairs = LibraryQueries.getSongsByGenre(genre).map { QueueMapper.serializeSong(it) }
                        }
                    }
                }

                if (pairs.isEmpty() && query != null) {
                    Log.e("AudioMediaLibSessCb", "playFromSearch query $query")
                    pairs = LibraryQueries.searchSongs(query).map { QueueMapper.serializeSong(it) }
                }

                if (pairs.isNotEmpty()) {
                    val requestId = RequestCounter.nextId()
                    GlobalScope.launch(
                        Dispatchers.IO,
                        block = SongsSyncJob(requestId, null, null, pairs, null, false) as suspend CoroutineScope.() -> Unit
                    )
                    return SessionResult.RESULT_SUCCESS
                }
                // No songs and no query at all shuffles the whole library; a non-null query that
                // matched nothing falls through to not supported.
                if (query == null) {
                    PlaybackEngine.controller.shuffleLibrary(false)
                    return SessionResult.RESULT_SUCCESS
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reached on any exception and whenever a non-null query found no songs.
            return SessionResult.RESULT_ERROR_NOT_SUPPORTED
        }

        @JvmStatic
        fun createCommandGroup(): SessionCommandGroup {
            val builder = SessionCommandGroup.Builder()
            builder.b(SessionCommand.d, 2)
            builder.b(SessionCommand.e, 2)
            builder.b(SessionCommand.f, 2)
            builder.b(SessionCommand.g, 2)
            builder.b(SessionCommand.h, 2)
            return builder.c()
        }

        @JvmStatic
        fun browseLibrary(): LibraryResult {
            val children = ArrayList<MediaItem>()
            val bundle = Bundle()
            val libraryLabel = Translations.get("explorer.library")
            // The group title lives in a base bundle; each entry below gets its own copy through
            // Bundle(bundle), so its style hint stays off its siblings while all four share the
            // title.
            bundle.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", libraryLabel ?: "Library")

            val albumsView = Values.asString(PreferenceCache.get("basic", "viewStyleAlbums")) ?: "list"
            val albumsExtras = Bundle(bundle)
            // 1 asks for list rendering and 2 for grid; any other stored value leaves the hint
            // unset so the browser uses its default.
            if (albumsView == "list") {
                albumsExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            } else if (albumsView == "grid") {
                albumsExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            }

            val mediaMetadata1 = MetadataBuilder(20)
            mediaMetadata1.setExtras(albumsExtras)
            mediaMetadata1.putString("android.media.metadata.MEDIA_ID", "/libraryAlbums")
            mediaMetadata1.putText("android.media.metadata.TITLE", Translations.get("explorer.albums") ?: "Albums")
            // The value is a media2 browsable type: 2 albums, 3 artists, 4 genres, 1 titles, 5
            // playlists, 0 mixed.
            mediaMetadata1.putLong("androidx.media2.metadata.BROWSABLE", 2L)
            val root1 = MediaItem(mediaMetadata1.build(), 0L, 576460752303423487L)
            children.add(root1)

            val artistsView = Values.asString(PreferenceCache.get("basic", "viewStyleArtists")) ?: "list"
            val artistsExtras = Bundle(bundle)
            if (artistsView == "list") {
                artistsExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            } else if (artistsView == "grid") {
                artistsExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            }

            val mediaMetadata2 = MetadataBuilder(20)
            mediaMetadata2.setExtras(artistsExtras)
            mediaMetadata2.putString("android.media.metadata.MEDIA_ID", "/libraryArtists")
            mediaMetadata2.putText("android.media.metadata.TITLE", Translations.get("explorer.artists") ?: "Artists")
            mediaMetadata2.putLong("androidx.media2.metadata.BROWSABLE", 3L)
            val root2 = MediaItem(mediaMetadata2.build(), 0L, 576460752303423487L)
            children.add(root2)

            val genresView = Values.asString(PreferenceCache.get("basic", "viewStyleGenres")) ?: "list"
            val genresExtras = Bundle(bundle)
            if (genresView == "list") {
                genresExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            } else if (genresView == "grid") {
                genresExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            }

            val mediaMetadata3 = MetadataBuilder(20)
            mediaMetadata3.setExtras(genresExtras)
            mediaMetadata3.putString("android.media.metadata.MEDIA_ID", "/libraryGenres")
            mediaMetadata3.putText("android.media.metadata.TITLE", Translations.get("explorer.genres") ?: "Genres")
            mediaMetadata3.putLong("androidx.media2.metadata.BROWSABLE", 4L)
            val root3 = MediaItem(mediaMetadata3.build(), 0L, 576460752303423487L)
            children.add(root3)

            val songsView = Values.asString(PreferenceCache.get("basic", "viewStyleSongs")) ?: "list"
            val songsExtras = Bundle(bundle)
            if (songsView == "list") {
                songsExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 1)
            } else if (songsView == "grid") {
                songsExtras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", 2)
            }

            val mediaMetadata4 = MetadataBuilder(20)
            mediaMetadata4.setExtras(songsExtras)
            mediaMetadata4.putString("android.media.metadata.MEDIA_ID", "/librarySongs")
            mediaMetadata4.putText("android.media.metadata.TITLE", Translations.get("explorer.allSongs") ?: "All Songs")
            mediaMetadata4.putLong("androidx.media2.metadata.BROWSABLE", 1L)
            val root4 = MediaItem(mediaMetadata4.build(), 0L, 576460752303423487L)
            children.add(root4)

            val milestoneExtras = Bundle()
            val playlistsLabel = Translations.get("explorer.playlists")
            milestoneExtras.putString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT", playlistsLabel ?: "Playlists")
            // Playlists and the URL streaming list share a second group title, separate from the
            // four library entries.
            val capriccioPlaylistExtras = Bundle(milestoneExtras)
            val mediaMetadata5 = MetadataBuilder(20)
            mediaMetadata5.setExtras(capriccioPlaylistExtras)
            mediaMetadata5.putString("android.media.metadata.MEDIA_ID", "/userPlaylists")
            mediaMetadata5.putText(
                "android.media.metadata.TITLE",
                Translations.get("explorer.capriccioPlaylists") ?: "Capriccio Playlists"
            )
            mediaMetadata5.putLong("androidx.media2.metadata.BROWSABLE", 5L)
            val root5 = MediaItem(mediaMetadata5.build(), 0L, 576460752303423487L)
            children.add(root5)

            val urlStreamingListExtras = Bundle(milestoneExtras)
            val mediaMetadata6 = MetadataBuilder(20)
            mediaMetadata6.setExtras(urlStreamingListExtras)
            mediaMetadata6.putString("android.media.metadata.MEDIA_ID", "/urlStreamingList")
            mediaMetadata6.putText(
                "android.media.metadata.TITLE",
                Translations.get("explorer.urlStreamingList") ?: "URL Streaming List"
            )
            mediaMetadata6.putLong("androidx.media2.metadata.BROWSABLE", 0L)
            val root6 = MediaItem(mediaMetadata6.build(), 0L, 576460752303423487L)
            children.add(root6)
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseLibraryRoot(): LibraryResult {
            // The root has exactly two children, "/library" and "/storages", and getChildren
            // routes both ids.
            val children = ArrayList<MediaItem>()
            val mediaMetadata1 = MetadataBuilder(20)
            mediaMetadata1.putString("android.media.metadata.MEDIA_ID", "/library")
            mediaMetadata1.putText("android.media.metadata.TITLE", Translations.get("explorer.library") ?: "Library")
            mediaMetadata1.putLong("androidx.media2.metadata.BROWSABLE", 0L)
            val root1 = MediaItem(mediaMetadata1.build(), 0L, 576460752303423487L)
            children.add(root1)

            val mediaMetadata2 = MetadataBuilder(20)
            mediaMetadata2.putString("android.media.metadata.MEDIA_ID", "/storages")
            mediaMetadata2.putText("android.media.metadata.TITLE", Translations.get("common.storages") ?: "Storages")
            mediaMetadata2.putLong("androidx.media2.metadata.BROWSABLE", 0L)
            val root2 = MediaItem(mediaMetadata2.build(), 0L, 576460752303423487L)
            children.add(root2)
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun buildAlbumItem(item: AlbumEntry, extras: Bundle?): MediaMetadata {
            val albumName = item.name
            val artistName = item.artistName
            // The id decodes to ["album", name, artist], which getChildren accepts only with
            // exactly three entries.
            val mediaId = "/e/" + Helpers.encodeIds(listOf("album", albumName, artistName))
            val mMetadata = MetadataBuilder(20)
            if (extras != null) mMetadata.setExtras(extras)
            mMetadata.putString("android.media.metadata.MEDIA_ID", mediaId)
            mMetadata.putString("android.media.metadata.TITLE", albumName)
            mMetadata.putString("android.media.metadata.DISPLAY_SUBTITLE", artistName)
            mMetadata.putLong("androidx.media2.metadata.BROWSABLE", 0L)
            // Artwork requests are looked up by the provider through the generated uri.
            val idBytes = "album=|=$albumName=|=$artistName".toByteArray(Charsets.UTF_8)
            // Example: album "A" by "B" gives "album=|=A=|=B", encoded URL-safe as the path; the
            // same album and artist always give the same URI, so listing them again overwrites the
            // entry with an equal map.
            val encoded = Base64.encodeToString(idBytes, Base64.URL_SAFE)
            val storedMap = mapOf("type" to "album", "albumName" to albumName, "albumArtistName" to artistName)
            val uri = Uri.Builder().scheme("content").authority("me.tortalor.capriccio.library.artwork").path(encoded)
                .build()
            // Entries are added for every album listed and nothing here removes them.
            LibraryArtworkContentProvider.artworkParams.put(uri, storedMap)
            mMetadata.putText("android.media.metadata.DISPLAY_ICON_URI", uri.toString())
            return mMetadata.build()
        }

        @JvmStatic
        fun buildSongItem(ids: List<Any?>, item: SongEntity): MediaMetadata {
            val mediaId = "/e/" + Helpers.encodeIds(ids)
            val mediaMetadata = MetadataBuilder(20)
            mediaMetadata.putString("android.media.metadata.MEDIA_ID", mediaId)
            mediaMetadata.putString("android.media.metadata.TITLE", item.title)
            // Example: artist "X" and album "Y" give "X - Y"; only one of them gives that one
            // alone; neither gives an empty subtitle.
            var metaTitle = item.artist ?: ""
            val metaSubtitle = item.album ?: ""
            if (metaTitle.isNotEmpty() && metaSubtitle.isNotEmpty()) metaTitle = "$metaTitle - $metaSubtitle"
            else if (metaTitle.isEmpty()) metaTitle = metaSubtitle
            mediaMetadata.putString("android.media.metadata.DISPLAY_SUBTITLE", metaTitle)
            mediaMetadata.putLong("androidx.media2.metadata.PLAYABLE", 1L)
            val fileId = item.fileId
            // Songs without a file id get no icon URI.
            if (fileId != null) {
                mediaMetadata.putText("android.media.metadata.DISPLAY_ICON_URI", ArtworkUris.forFile(fileId).toString())
            }
            return mediaMetadata.build()
        }

        @JvmStatic
        fun browseAlbumSongs(name: String?, artistName: String?): LibraryResult {
            val children = ArrayList<MediaItem>()
            for (item in LibraryQueries.getSongsByAlbumAndArtist(name ?: "", artistName)) {
                // The layout [albumSong, album, albumArtist, fileId] is what playFromMediaId reads
                // at indices 1 to 3.
                val metadata = buildSongItem(listOf("albumSong", item.album, item.albumArtist, item.fileId), item)
                children.add(MediaItem(metadata, 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseArtists(): LibraryResult {
            val children = ArrayList<MediaItem>()
            for (item in LibraryQueries.getArtistsSorted()) {
                // Artist ids have two entries, the length getChildren requires to route them to
                // browseArtistSongs.
                val mediaId = "/e/" + Helpers.encodeIds(listOf("artist", item.name))
                val metadata = MetadataBuilder(20)
                metadata.putString("android.media.metadata.MEDIA_ID", mediaId)
                val artistName = item.name
                metadata.putString("android.media.metadata.TITLE", artistName)
                metadata.putLong("androidx.media2.metadata.BROWSABLE", 0L)
                val prefix = "artist=|="
                val idString = "$prefix$artistName"
                val idBytes = idString.toByteArray(Charsets.UTF_8)
                val encoded = Base64.encodeToString(idBytes, Base64.URL_SAFE)
                val storedMap = mapOf("type" to "artist", "artistName" to artistName)
                val uri = Uri.Builder().scheme("content").authority("me.tortalor.capriccio.library.artwork")
                    .path(encoded).build()
                // As with albums, one entry per distinct artist name, overwritten on each listing.
                LibraryArtworkContentProvider.artworkParams.put(uri, storedMap)
                metadata.putText("android.media.metadata.DISPLAY_ICON_URI", uri.toString())
                children.add(MediaItem(metadata.build(), 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseArtistSongs(artistName: String?): LibraryResult {
            val children = ArrayList<MediaItem>()
            // The first child is an all-songs entry whose id routes to browseArtistAlbums, which
            // lists the artist's songs; the artist's albums follow under an "Albums" group title.
            val allSongsMediaId = "/e/" + Helpers.encodeIds(listOf("artistSongs", artistName))
            val allSongsMetadata = MetadataBuilder(20)
            allSongsMetadata.putString("android.media.metadata.MEDIA_ID", allSongsMediaId)
            allSongsMetadata.putText("android.media.metadata.TITLE", Translations.get("explorer.allSongs") ?: "All Songs")
            allSongsMetadata.putLong("androidx.media2.metadata.BROWSABLE", 1L)
            children.add(MediaItem(allSongsMetadata.build(), 0L, 576460752303423487L))
            val albumsExtras = Bundle()
            albumsExtras.putString(
                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                Translations.get("explorer.albums") ?: "Albums"
            )
            // A null artist is queried as the empty string.
            for (album in LibraryQueries.getAlbumsByArtist(artistName ?: "")) {
                val metadata = buildAlbumItem(album, albumsExtras)
                children.add(MediaItem(metadata, 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseArtistAlbums(artistName: String?): LibraryResult {
            val children = ArrayList<MediaItem>()
            for (item in LibraryQueries.getSongsByArtist(artistName ?: "")) {
                // The layout [artistSongsSong, artist, fileId] matches playFromMediaId indices 1
                // and 2.
                val metadata = buildSongItem(listOf("artistSongsSong", item.artist, item.fileId), item)
                children.add(MediaItem(metadata, 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseGenres(): LibraryResult {
            val children = ArrayList<MediaItem>()
            for (item in LibraryQueries.getGenresSorted()) {
                val mediaId = "/e/" + Helpers.encodeIds(listOf("genre", item.name))
                val metadata = MetadataBuilder(20)
                metadata.putString("android.media.metadata.MEDIA_ID", mediaId)
                val genreName = item.name
                metadata.putString("android.media.metadata.TITLE", genreName)
                metadata.putLong("androidx.media2.metadata.BROWSABLE", 0L)
                val prefix = "genre=|="
                val idString = "$prefix$genreName"
                val idBytes = idString.toByteArray(Charsets.UTF_8)
                val encoded = Base64.encodeToString(idBytes, Base64.URL_SAFE)
                val storedMap = mapOf("type" to "genre", "genreName" to genreName)
                val uri = Uri.Builder().scheme("content").authority("me.tortalor.capriccio.library.artwork")
                    .path(encoded).build()
                LibraryArtworkContentProvider.artworkParams.put(uri, storedMap)
                metadata.putText("android.media.metadata.DISPLAY_ICON_URI", uri.toString())
                children.add(MediaItem(metadata.build(), 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseGenreAlbums(name: String?): LibraryResult {
            val children = ArrayList<MediaItem>()
            // As for artists, the "genreSongs" id routes to browseGenreSongs, and the genre's
            // albums follow it.
            val allSongsMediaId = "/e/" + Helpers.encodeIds(listOf("genreSongs", name))
            val allSongsMetadata = MetadataBuilder(20)
            allSongsMetadata.putString("android.media.metadata.MEDIA_ID", allSongsMediaId)
            allSongsMetadata.putText("android.media.metadata.TITLE", Translations.get("explorer.allSongs") ?: "All Songs")
            allSongsMetadata.putLong("androidx.media2.metadata.BROWSABLE", 1L)
            children.add(MediaItem(allSongsMetadata.build(), 0L, 576460752303423487L))
            val albumsExtras = Bundle()
            albumsExtras.putString(
                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                Translations.get("explorer.albums") ?: "Albums"
            )
            for (album in LibraryQueries.getAlbumsByGenre(name ?: "")) {
                val metadata = buildAlbumItem(album, albumsExtras)
                children.add(MediaItem(metadata, 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseGenreSongs(name: String?): LibraryResult {
            val children = ArrayList<MediaItem>()
            for (item in LibraryQueries.getSongsByGenre(name ?: "")) {
                // The layout [genreSongsSong, genre, fileId] matches playFromMediaId indices 1 and
                // 2.
                val metadata = buildSongItem(listOf("genreSongsSong", item.genre, item.fileId), item)
                children.add(MediaItem(metadata, 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseSongs(): LibraryResult {
            val children = ArrayList<MediaItem>()
            for (item in LibraryQueries.getSongsSorted()) {
                // Songs from the full list carry only the file id.
                val metadata = buildSongItem(listOf("songsSong", item.fileId), item)
                children.add(MediaItem(metadata, 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseUserPlaylists(): LibraryResult {
            val children = ArrayList<MediaItem>()
            for (item in PlaylistRepository.playlists()) {
                val mediaId = "/e/" + Helpers.encodeIds(listOf("userPlaylist", item.id))
                val mediaMetadata = MetadataBuilder(20)
                mediaMetadata.putString("android.media.metadata.MEDIA_ID", mediaId)
                mediaMetadata.putString("android.media.metadata.TITLE", item.name)
                mediaMetadata.putLong("androidx.media2.metadata.BROWSABLE", 0L)
                children.add(MediaItem(mediaMetadata.build(), 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseUserPlaylist(id: Int?): LibraryResult {
            val children = ArrayList<MediaItem>()
            // A missing or unparsable playlist id gives an empty result that still reports
            // success.
            if (id == null) return LibraryResult(0, null, children)
            for (item in PlaylistRepository.items(id)) {
                val mediaId = "/e/" +
                    Helpers.encodeIds(listOf("userPlaylistItem", item["playlistId"], item["playlistItemId"]))
                @Suppress("UNCHECKED_CAST")
                val playlistInfo = item["playlistInfo"] as Map<String?, Any?>? ?: emptyMap()
                // Metadata starts from playlistInfo, then the media id and playable flag override
                // it; a missing info map gives an empty base.
                val metadata = MetadataBuilder(MetadataMapper(playlistInfo).toMetadata())
                metadata.putString("android.media.metadata.MEDIA_ID", mediaId)
                metadata.putLong("androidx.media2.metadata.PLAYABLE", 1L)
                children.add(MediaItem(metadata.build(), 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseUrlStreams(): LibraryResult {
            val children = ArrayList<MediaItem>()
            // The index counts every item in store order, including unnamed ones, so it matches
            // the item's position in UrlStreamingStore.
            var currentIndex = 0
            for (currentItem in UrlStreamingStore.items()) {
                @Suppress("UNCHECKED_CAST")
                val item = currentItem as Map<String?, Any?>
                val id = "/e/" + Helpers.encodeIds(listOf("urlStreamingItem", currentIndex))
                val metadata = MetadataBuilder(20)
                metadata.putString("android.media.metadata.MEDIA_ID", id)
                val name = item["name"]
                // A missing name leaves the title null; a non-string name is shown through
                // toString.
                val title = if (name != null) {
                    try {
                        name as? String ?: name.toString()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                metadata.putString("android.media.metadata.TITLE", title)
                metadata.putLong("androidx.media2.metadata.PLAYABLE", 1L)
                children.add(MediaItem(metadata.build(), 0L, 576460752303423487L))
                currentIndex++
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        fun browseFolderFavorites(): LibraryResult {
            val children = ArrayList<MediaItem>()
            val folderFavoritesExtras = Bundle()
            folderFavoritesExtras.putString(
                "android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT",
                Translations.get("explorer.folderFavorites") ?: "Folder Favorites"
            )
            for (item in FavoritesRepository.folderFavorites()) {
                // Six entries, the exact length getChildren requires for "folder".
                val mediaId = "/e/" + Helpers.encodeIds(
                    listOf(
                        "folder",
                        item.source,
                        item.identifier,
                        item.path,
                        item.fileId,
                        item.name
                    )
                )
                val metadata = MetadataBuilder(20)
                metadata.setExtras(folderFavoritesExtras)
                metadata.putString("android.media.metadata.MEDIA_ID", mediaId)
                metadata.putText("android.media.metadata.TITLE", item.name)
                metadata.putLong("androidx.media2.metadata.BROWSABLE", 0L)
                children.add(MediaItem(metadata.build(), 0L, 576460752303423487L))
            }
            return LibraryResult(0, null, children)
        }

        @JvmStatic
        @Throws(InterruptedException::class)
        fun browseFolder(source: String?, identifier: String?, path: String?, fileId: String?, name: String?): LibraryResult {
            val children = ArrayList<MediaItem>()
            // A location that cannot be resolved gives an empty result that still reports success.
            val explorerItem = ExplorerUtils.resolve(ExplorerUtils.buildUri(source, identifier, path, fileId, null))
                ?: return LibraryResult(0, null, children)
            val files = ExplorerUtils.listFiles(explorerItem, true, true, null, null)
            if (files != null) for (file in files) {
                // Entries without an isDirectory value are treated as files.
                val isDirectory = Values.asBoolean(file["isDirectory"]) ?: false
                val entrySource = Values.asString(file["source"])
                val entryIdentifier = Values.asString(file["identifier"])
                val entryPath = Values.asString(file["path"])
                val entryFileId = Values.asString(file["fileId"])
                val entryName = Values.asString(file["name"])
                if (isDirectory) {
                    // Subfolders encode their own location, so browsing one lists its contents in
                    // turn.
                    val mediaId = "/e/" + Helpers.encodeIds(
                        listOf(
                            "folder",
                            entrySource,
                            entryIdentifier,
                            entryPath,
                            entryFileId,
                            entryName
                        )
                    )
                    val metadata = MetadataBuilder(20)
                    metadata.putString("android.media.metadata.MEDIA_ID", mediaId)
                    metadata.putText("android.media.metadata.TITLE", entryName)
                    metadata.putLong("androidx.media2.metadata.BROWSABLE", 0L)
                    children.add(MediaItem(metadata.build(), 0L, 576460752303423487L))
                } else {
                    // A file keeps its folder's location so that playback can load the whole folder.
                    val mediaId = "/e/" + Helpers.encodeIds(
                        listOf(
                            "folderFile",
                            source,
                            identifier,
                            path,
                            fileId,
                            name,
                            entryName
                        )
                    )
                    // File ids have seven entries, so getChildren never routes them; only
                    // playFromMediaId reads them.
                    val metadata = MetadataBuilder(20)
                    metadata.putString("android.media.metadata.MEDIA_ID", mediaId)
                    metadata.putText("android.media.metadata.TITLE", entryName)
                    metadata.putLong("androidx.media2.metadata.PLAYABLE", 1L)
                    children.add(MediaItem(metadata.build(), 0L, 576460752303423487L))
                }
            }
            return LibraryResult(0, null, children)
        }

        // Consumes bytes from the buffered input first, then from the source, updating the checksum.
        @JvmStatic
        fun skip(adapter: ResponseAdapter, length: Int) {
            val buffer = adapter.delegate as GzipBuffer
            // Example: with 100 bytes buffered and length 700, 100 come from the buffer and the
            // other 600 are read from the source as 512 then 88; the checksum covers all 700
            // bytes.
            val remaining = buffer.inputEnd - buffer.inputStart
            val crc = buffer.crc
            val toRead: Int
            if (remaining > 0) {
                val count = Math.min(remaining, length)
                val inputStart = buffer.inputStart
                crc.update(buffer.input, inputStart, count)
                buffer.inputStart += count
                toRead = length - count
            } else {
                toRead = length
            }
            if (toRead > 0) {
                // The fixed 512-byte scratch array bounds memory use, so a large skip never
                // allocates a buffer of its full length.
                val bytes = ByteArray(512)
                var done = 0
                while (done < toRead) {
                    val count = Math.min(toRead - done, 512)
                    buffer.source.readBytes(bytes, 0, count)
                    crc.update(bytes, 0, count)
                    done += count
                }
            }
            // consumed grows by the full length whichever side the bytes came from, so it stays
            // equal to the number of bytes fed to the checksum.
            buffer.consumed += length
        }
    }

    fun onDisconnect(sess: x_2?) {
        // A null delegate makes this a no-op; with a host, a null session throws before any state
        // changes.
        val host = delegate as ServiceHost?
        if (host != null) {
            val service = host.owner as AudioMediaLibraryService
            if (sess == null) {
                throw NullPointerException("session shouldn't be null")
            }
            val impl = service.sessionImpl
            // The entry is removed under impl.a's lock, and the host is told only after the lock
            // is released.
            synchronized(impl.a) {
                impl.d.remove(sess.a.j)
            }
            host.onSessionRemoved()
        }
    }

    fun onCustomCommand(session: x_2, controller: F_2?, customCommand: Uri, extras: Bundle?): Int {
        try {
            val command = customCommand.toString()
            // Commands are matched by URI prefix, and their arguments arrive as query parameters.
            if (command.startsWith("androidx://media2-session/playFromMediaId?")) {
                // A missing id throws into the catch and returns not supported; success is
                // returned once loading is launched, not when playback starts.
                val id = customCommand.getQueryParameter("id") ?: throw Exception()
                playFromMediaId(id)
                return SessionResult.RESULT_SUCCESS
            }
            if (command.startsWith("androidx://media2-session/playFromSearch?")) {
                return playFromSearch(extras, customCommand.getQueryParameter("query"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SessionResult.RESULT_ERROR_NOT_SUPPORTED
    }

    fun getLibraryRoot(session: x_2, controller: F_2?): LibraryResult {
        try {
            val metadata = MetadataBuilder(20)
            metadata.putString("android.media.metadata.MEDIA_ID", "/")
            val item = MediaItem(metadata.build(), 0L, 576460752303423487L)
            // "/" is the parent id getChildren treats as the top level; the catch returns the same
            // item so a controller always receives a root.
            return LibraryResult(0, item, null)
        } catch (e: Throwable) {
            Log.e("AudioMediaLibSessCb", "onGetLibraryRoot failed", e)
            val metadata = MetadataBuilder(20)
            metadata.putString("android.media.metadata.MEDIA_ID", "/")
            val item = MediaItem(metadata.build(), 0L, 576460752303423487L)
            return LibraryResult(0, item, null)
        }
    }

    fun getChildren(session: x_2, controller: F_2, parentId: String): LibraryResult {
        var result: LibraryResult
        try {
            // Fixed ids are matched first; ids starting with "/e/" are encoded lists.
            result = if (parentId == "/") {
                browseLibraryRoot()
            } else if (parentId == "/library") {
                browseLibrary()
            } else if (parentId == "/libraryAlbums") {
                val children = ArrayList<MediaItem>()
                for (album in LibraryQueries.getAlbumsSorted()) {
                    val metadata = buildAlbumItem(album, null)
                    children.add(MediaItem(metadata, 0L, 576460752303423487L))
                }
                LibraryResult(0, null, children)
            } else if (parentId == "/libraryArtists") {
                browseArtists()
            } else if (parentId == "/libraryGenres") {
                browseGenres()
            } else if (parentId == "/librarySongs") {
                browseSongs()
            } else if (parentId == "/userPlaylists") {
                browseUserPlaylists()
            } else if (parentId == "/urlStreamingList") {
                browseUrlStreams()
            } else if (parentId == "/storages") {
                browseFolderFavorites()
            } else if (parentId.startsWith("/e/")) {
                // Each type is accepted only with its exact length, so the indexing below stays in
                // bounds; any other combination gives an empty list.
                val ids = Helpers.decodeIds(parentId.removePrefix("/e/"))
                val type = Values.asString(ids[0])
                if (type == "album" && ids.size == 3) {
                    browseAlbumSongs(Values.asString(ids[1]), Values.asString(ids[2]))
                } else if (type == "artist" && ids.size == 2) {
                    browseArtistSongs(Values.asString(ids[1]))
                } else if (type == "artistSongs" && ids.size == 2) {
                    browseArtistAlbums(Values.asString(ids[1]))
                } else if (type == "genre" && ids.size == 2) {
                    browseGenreAlbums(Values.asString(ids[1]))
                } else if (type == "genreSongs" && ids.size == 2) {
                    browseGenreSongs(Values.asString(ids[1]))
                } else if (type == "folder" && ids.size == 6) {
                    browseFolder(
                        Values.asString(ids[1]),
                        Values.asString(ids[2]),
                        Values.asString(ids[3]),
                        Values.asString(ids[4]),
                        Values.asString(ids[5])
                    )
                } else if (type == "userPlaylist" && ids.size == 2) {
                    browseUserPlaylist(Values.asInt(ids[1]))
                } else {
                    LibraryResult(0, null, ArrayList<MediaItem>())
                }
            } else {
                LibraryResult(0, null, ArrayList<MediaItem>())
            }
        } catch (e: Throwable) {
            Log.e("AudioMediaLibSessCb", "onGetChildren failed for parentId=$parentId", e)
            result = LibraryResult(0, null, ArrayList<MediaItem>())
        }
        return result
    }

    fun adjustBounds(left: Float, top: Float, right: Float, bottom: Float) {
        val host = delegate as ServiceHost
        val transform = host.transform()
        val size = Sizes.of(
            SizeOps.width(host.size()) - (right + left),
            SizeOps.height(host.size()) - (bottom + top)
        )
        // Written as !(x >= 0) so NaN is rejected along with negative values. Example: width 100
        // with left 10 and right 20 gives 70; left 60 and right 50 gives -10 and throws before
        // setSize, leaving the host unchanged.
        if (!(SizeOps.width(size) >= 0.0f) || !(SizeOps.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        host.setSize(size)
        // The size shrinks by both insets, but the origin moves only by left and top.
        transform.translate(left, top)
    }

    /**
     * Always finite, so the duration comes from durationNanos on the delegate.
     */
    override fun isInfinite(): Boolean {
        return false
    }

    fun available(): Int {
        val buffer = delegate as GzipBuffer
        // Counts bytes still buffered plus what the source reports as readable, without reading or
        // changing the checksum.
        return buffer.inputEnd - buffer.inputStart + buffer.source.readableBytes
    }

    override fun performFling(
        scope: ScrollingScope,
        velocity: Float,
        signedValue: Float,
        listener: FlingListener,
        continuation: FlingContinuation
    ): Any? {
        // The animation state starts at 0 and targets signedValue.
        val state = AnimStates.create(0.0f, signedValue)
        val abs = Math.abs(velocity)
        // This argument takes its sign from signedValue and its magnitude from velocity: velocity
        // -300 with signedValue 50 gives 300.
        val result = Flings.animate(
            scope,
            Math.signum(signedValue) * abs,
            velocity,
            state,
            delegate as DecaySpec,
            listener,
            continuation
        )
        // COROUTINE_SUSPENDED passes through unchanged so the caller suspends; any other value is
        // the finished FlingResult.
        return if (result !== COROUTINE_SUSPENDED) result as FlingResult else result
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Closing a submenu closes the whole tree from its root before the outer callback is told.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (delegate as ActionPresenter).callback
        callback?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun convert(value: Any?): Any? {
        // A null converted value becomes Optional.empty instead of null.
        val body = value as HttpBody?
        return Optional.ofNullable((delegate as ApiConverter<Any?, Any?>).convert(body))
    }

    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        return Helpers.castBoundary(
            WebViewProviderBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)
        ) as WebViewProviderBoundaryInterface
    }

    override fun valueAtNanos(playTimeNanos: Long, initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (delegate as FiniteVectorSpec).valueAtNanos(playTimeNanos, initial, target, initialVelocity)
    }

    /**
     * The delegate is returned as the type, so a null delegate gives null.
     */
    override fun responseType(): Type? {
        return delegate as Type?
    }

    override fun velocityAtNanos(playTimeNanos: Long, initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (delegate as FiniteVectorSpec).velocityAtNanos(playTimeNanos, initial, target, initialVelocity)
    }

    @Throws(FileNotFoundException::class)
    override fun g(): FileChannel {
        // Each call opens a new stream and channel on the file, and closing it is left to the
        // caller.
        return FileInputStream(delegate as File).channel
    }

    fun getCurrentFragment(): NodeInfo? {
        return null
    }

    fun getFragment(index: Int): NodeInfo? {
        return null
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return Helpers.castBoundary(
            StaticsBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    /**
     * A fixed list, independent of the delegate; getWebViewFeatures asks the delegate instead.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return Helpers.castBoundary(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun durationNanos(initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): Long {
        return (delegate as FiniteVectorSpec).durationNanos(initial, target, initialVelocity)
    }

    fun handleCustomAction(id: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        (delegate as CompletableFuture<*>).completeExceptionally(t)
    }

    override fun getWebViewFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val future = delegate as CompletableFuture<Any?>
        // Only 2xx responses complete normally; every other status completes the future with an
        // HttpException holding the response.
        if (response.raw().isSuccessful) {
            future.complete(response.body())
        } else {
            future.completeExceptionally(ApiHttpException(response))
        }
    }

    override fun endVelocity(initial: AnimVector, target: AnimVector, initialVelocity: AnimVector): AnimVector {
        return (delegate as FiniteVectorSpec).endVelocity(initial, target, initialVelocity)
    }

    override fun adapt(call: ApiPendingCall<Any?>): Any {
        val future = ApiFuture(call)
        // The future is returned at once; the call runs asynchronously and CallbackBridge
        // completes the future later.
        call.enqueue(CallbackBridge(future, 2))
        return future
    }

    fun onAnimationUpdate(index: Int, fraction: Float) {}

    override fun onFailure(call: HttpCall, e: IOException) {
        val message = e.message
        // An IOException without a message is reported as "unknown".
        val reason = message ?: "unknown"
        @Suppress("UNCHECKED_CAST")
        (delegate as Function2<Any?, Any?, Any?>).invoke(null, reason)
    }

    fun onIndexChanged(index: Int) {}

    fun onPageSelected(position: Int) {}

    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        handler: InvocationHandler,
        uri: Uri,
        isMainFrame: Boolean,
        replyHandler: InvocationHandler
    ) {
        val message = Helpers.castBoundary(WebMessageBoundaryInterface::class.java, handler) as WebMessageBoundaryInterface
        val ports = message.ports
        // One holder per port, kept in the same order as the message's ports.
        val portHolders = arrayOfNulls<PortHolder>(ports.size)
        for (i in ports.indices) {
            val port = ports[i]
            val holder = PortHolder()
            holder.boundary = Helpers.castBoundary(WebMessagePortBoundaryInterface::class.java, port) as WebMessagePortBoundaryInterface
            portHolders[i] = holder
        }
        val data: WebMessageData?
        if (WebkitFeature.messageArrayBuffer.isSupported()) {
            val payload = Helpers.castBoundary(
                WebMessagePayloadBoundaryInterface::class.java,
                message.messagePayload
            ) as WebMessagePayloadBoundaryInterface
            data = when (payload.type) {
                0 -> WebMessageData(payload.asString)
                1 -> WebMessageData(payload.asArrayBuffer)
                else -> null
            }
        } else {
            data = WebMessageData(message.data)
        }
        // Messages without usable data are dropped without reaching the handler.
        if (data != null) {
            val replyProxy: IsomorphicObjectBoundaryInterface = Helpers.castBoundary(
                JsReplyProxyBoundaryInterface::class.java,
                replyHandler
            ) as JsReplyProxyBoundaryInterface
            // The reply peer comes from getOrCreatePeer on the proxy rather than being built anew
            // for each message.
            val peer = replyProxy.getOrCreatePeer(PeerFactory(replyProxy, 8)) as ReplyProxy
            (delegate as WebMessageHandler).onPostMessage(view, data, uri, isMainFrame, peer)
        }
    }

    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val fallback = "unknown"
        val success = response.isSuccessful
        @Suppress("UNCHECKED_CAST")
        val callback = delegate as Function2<Any?, Any?, Any?>
        // The callback receives (map, "") on success and (null, reason) on every failure.
        if (!success) {
            callback.invoke(null, response.message)
            return
        }
        try {
            val body = response.body
            // A null body and a JSON null both report networkEmptyResponse.
            val text = body?.string()
            if (text == null) {
                callback.invoke(null, "networkEmptyResponse")
                return
            }
            @Suppress("UNCHECKED_CAST")
            val map = JsonCodec.shared.decode(text) as Map<String, Any?>?
            if (map == null) {
                callback.invoke(null, "networkEmptyResponse")
                return
            }
            // The presence of an "error" key, even with a null value, marks a failure; the reason
            // is errorMessage if present, else error, else "unknown".
            if (map.containsKey("error")) {
                Log.e("APIManager", "api error")
                val errorValue = map["error"]
                val error = if (errorValue != null) {
                    try {
                        errorValue as? String ?: errorValue.toString()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                Log.e("APIManager", error ?: "")
                val errorMessageValue = map["errorMessage"]
                val errorMessage = if (errorMessageValue != null) {
                    try {
                        errorMessageValue as? String ?: errorMessageValue.toString()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                if (errorMessage != null) {
                    callback.invoke(null, errorMessage)
                    return
                }
                val errorAgainValue = map["error"]
                val errorAgain = if (errorAgainValue != null) {
                    try {
                        errorAgainValue as? String ?: errorAgainValue.toString()
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                callback.invoke(null, errorAgain ?: "unknown")
                return
            }
            callback.invoke(map, "")
        } catch (e: Exception) {
            // Read or decode failures reach the callback with the exception message, or "unknown"
            // without one.
            val message = e.message
            callback.invoke(null, message ?: fallback)
        }
    }

    fun onSessionEvent(id: Int, node: NodeInfo?, action: String?, extras: Bundle?) {}

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = delegate as ActionPresenter
        // The presenter's own menu is never forwarded as a submenu and reports false.
        if (menu === presenter.menu) {
            return false
        }
        val callback = presenter.callback
        return callback?.onOpenSubMenu(menu) ?: false
    }

    fun readByte(): Int {
        val buffer = delegate as GzipBuffer
        val inputEnd = buffer.inputEnd
        var inputStart = buffer.inputStart
        val value: Int
        if (inputEnd - inputStart > 0) {
            // Masking with 0xff maps a signed byte to 0..255, so a stored -1 reads as 255, the
            // same range readUnsignedByte returns from the source.
            value = buffer.input[inputStart].toInt() and 0xff
            inputStart++
            buffer.inputStart = inputStart
        } else {
            value = buffer.source.readUnsignedByte()
        }
        // Both paths feed the checksum and the consumed count, so callers cannot tell a buffered
        // byte from one read off the source.
        buffer.crc.update(value)
        buffer.consumed++
        return value
    }

    fun readShort(): Int {
        // Kotlin evaluates left to right, so the first byte read is the low byte: bytes 0x34 then
        // 0x12 give 0x1234.
        return readByte() or (readByte() shl 8)
    }

    fun removeClosed(event: PointerEventData) {
        val vector = delegate as NodeVector
        // Walking from the end means a removal only shifts nodes already visited, so no node is
        // skipped.
        for (i in vector.size - 1 downTo 0) {
            if ((vector.content[i] as PointerNode).pointerIds.count == 0) {
                vector.removeAt(i)
            }
        }
    }

    fun removeFinished() {
        var i = 0
        while (true) {
            val vector = delegate as NodeVector
            if (i >= vector.size) {
                return
            }
            val node = vector.content[i] as PointerNode
            if (!node.modifierNode.isAttached) {
                node.dispatchCancel()
                // After removeAt the next node moves into index i, so i is not advanced here;
                // advancing would skip that node.
                vector.removeAt(i)
                continue
            }
            // Only attached nodes reach this point, and their detached children are pruned after
            // the index has moved on.
            i++
            node.removeDetachedChildren()
        }
    }

    fun scrollBy(x: Float, y: Float) {
        (delegate as ServiceHost).transform().translate(x, y)
    }

    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): CrashSettings {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        // Only settings version 3 gets the versioned transform; any other version is logged and
        // parsed with default values. A missing settings_version throws JSONException to the
        // caller.
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = DefaultSettingsTransform()
        } else {
            transform = VersionedTransform(8)
        }
        return transform.parse(delegate as TimeProvider, json)
    }

    fun dispatchOnTouch(changes: ChangeMap, coordinates: Coordinates, event: PointerEventData, isInBounds: Boolean): Boolean {
        val vector = delegate as NodeVector
        // Size is read once before the loop, and the do-while runs only when there is at least one
        // node, so content[0] is never read from an empty vector.
        val size = vector.size
        var dispatched = false
        if (size > 0) {
            val content = vector.content
            var i = 0
            do {
                // The call comes before "|| dispatched" so every node gets its final pass; with
                // the operands swapped, nodes after the first true result would be skipped.
                dispatched = (content[i] as PointerNode).dispatchFinalPass(changes, coordinates, event, isInBounds) || dispatched
            } while (++i < size)
        }
        return dispatched
    }
}
