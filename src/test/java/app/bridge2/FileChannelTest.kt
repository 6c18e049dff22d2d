package app.bridge2

import android.media.MediaMetadataRetriever
import app.audio2.PlaybackEngine
import app.audio2.writeWav
import app.favorites.FavoritesRepository
import app.playlist.PlaylistRepository
import app.settings.PreferenceCache
import app.tagcache.FileTagCache
import me.tortalor.capriccio.DartSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

// The file channel's device jobs as the Dart side calls them: browsing local folders and granted trees, cue sheets,
// favourites, user playlists, filling the queue, the URL-streaming list and the tag cache, with their events.
@RunWith(RobolectricTestRunner::class)
class FileChannelTest {
    /**
     * Declared above the properties, so the stores are cleared before this test's app is created.
     */
    init {
        // The stores outlive a test in this JVM: each test's app opens them anew in its own folder.
        PlaylistRepository.database = null; FavoritesRepository.database = null; FileTagCache.database = null
    }

    private val d = DartSide()
    private val music = File(d.app.filesDir, "music").apply { mkdirs() }
    /**
     * Listens before any call, so no job event is missed.
     */
    private val jobs = d.listen("file/wififilechange")

    @After
    fun dispose() = d.send("me.tortalor.capriccio/main", "dispose", null).let {}

    /**
     * 500 ms, so the file is 88244 bytes and its cached duration is 0.5 s.
     */
    private fun wav(file: File) = writeWav(file, 500)

    private fun file(name: String) = mapOf("source" to "local", "path" to File(music, name).path, "name" to name.substringAfterLast('/'))
    private val folder = mapOf("source" to "local", "path" to music.path, "name" to "music", "isDirectory" to true)

    private fun call(method: String, args: Any? = emptyMap<String, Any>()) = d.call("file", method, args)

    @Suppress("UNCHECKED_CAST")
    private fun names(answer: Any?) = ((answer as Map<String, Any?>)["list"] as List<Map<String, Any?>>).map { it["name"] }

    /**
     * Matches the finished event by the job id the queue call answered.
     */
    private fun finished(id: Any?) = jobs.events.firstOrNull { (it as Map<*, *>)["type"] == "finished" && it["jobId"] == id } as Map<*, *>?

    // Sends a queue call (its answer is the job's id) and waits for the job's finished event; its info.
    private fun job(method: String, args: Map<String, Any?>): Any? {
        val id = call(method, args)
        d.await { finished(id) != null }
        return finished(id)!!["info"]
    }

    private fun queue() = PlaybackEngine.playlist.items.map { it["name"] }

    @Test
    fun localFolderIsListedSortedAndItsFilesChecked() {
        wav(File(music, "track 10.wav")); File(music, "b.wav").writeText("b".repeat(100)); File(music, "track 9.wav").writeText("9")
        File(music, "sub").mkdir(); File(music, "notes.txt").writeText("n".repeat(50)); File(music, ".hidden.wav").writeText("hh")

        val listed = call("listFiles", mapOf("info" to folder)) as Map<*, *>
        // Folders come first, then names in natural order ("track 9" before "track 10"). Hidden
        // and non-audio files are left out.
        assertEquals(listOf("sub", "b.wav", "track 9.wav", "track 10.wav"), names(listed))
        assertEquals("", listed["error"])
        // Size descending: the real WAV of 88244 bytes, then 100, 2 and 1 byte. Folders stay
        // first.
        PreferenceCache.putValue("size", "basic", "explorerSortingTargetFolders")
        PreferenceCache.putValue("descending", "basic", "explorerSortingOrderFolders")
        assertEquals(listOf("sub", "track 10.wav", "b.wav", ".hidden.wav", "track 9.wav"),
            names(call("listFiles", mapOf("info" to folder, "withHiddenFiles" to true))))
        // listAllFiles with other files takes in notes.txt (50 bytes) in size order, but still no
        // hidden file.
        assertEquals(listOf("sub", "track 10.wav", "b.wav", "notes.txt", "track 9.wav"),
            names(call("listAllFiles", mapOf("info" to folder, "withOtherFiles" to true))))
        // A file given as a folder answers an error code instead of a list.
        assertEquals("fileNotDirectory", (call("listFiles", mapOf("info" to file("b.wav"))) as Map<*, *>)["error"])

        assertEquals(true, call("checkFileExists", file("b.wav")))
        assertEquals(false, call("checkFileExists", file("gone.wav")))
        assertEquals(File(music, "b.wav").path, call("resolveFileUrl", file("b.wav")))
        // A plain local folder reports that files can be neither created nor deleted.
        assertEquals(mapOf("canCreateFile" to false, "canDeleteFile" to false), call("getStorageAccess", mapOf("info" to folder)))
    }

    @Test
    fun grantedTreeIsListedAndItsCueSheetParsed() {
        val tree = FolderDocuments.serve(d.app.cacheDir)
        val dir = File(d.app.cacheDir, "music")
        wav(File(dir, "album.wav")); File(dir, "sub").mkdir()
        File(dir, "album.cue").writeText("TITLE \"Live\"\nFILE \"album.wav\" WAVE\n  TRACK 01 AUDIO\n    TITLE \"One\"\n    INDEX 01 00:00:00\n" +
            "  TRACK 02 AUDIO\n    TITLE \"Two\"\n    INDEX 01 00:00:15\n")
        call("addFavorite", mapOf("item" to mapOf("name" to "music", "path" to tree.toString())))
        // A tree favourite without a name is not listed among the granted storages.
        call("addFavorite", mapOf("item" to mapOf("path" to "content://test.documents/tree/nameless")))
        assertEquals(listOf(tree.toString()), StorageRepository.getGrantedLocalStorages().map { it["path"] })

        val root = mapOf("source" to "mediastore", "path" to tree.toString(), "name" to "music", "isDirectory" to true)
        assertEquals(listOf("sub", "album.cue", "album.wav"), names(call("listFiles", mapOf("info" to root))))
        // A granted tree reports that files can be created and deleted.
        assertEquals(mapOf("canCreateFile" to true, "canDeleteFile" to true), call("getStorageAccess", mapOf("info" to root)))
        val cue = mapOf("source" to "mediastore", "path" to FolderDocuments.uri(tree, "music/album.cue").toString(), "name" to "album.cue",
            "parentPath" to tree.toString())
        assertEquals(true, call("checkFileExists", cue))

        @Suppress("UNCHECKED_CAST")
        val tracks = (call("parseCueFile", mapOf("info" to cue)) as Map<String, Any?>)["list"] as List<Map<String, Map<String, Any?>>>
        assertEquals(listOf("One", "Two"), tracks.map { it["tagInfo"]!!["title"] })
        assertEquals(listOf("album.wav", "album.wav"), tracks.map { it["fileInfo"]!!["name"] })
        // INDEX 01 00:00:15 is 15/75 = 0.2 s.
        assertEquals(listOf(0.0, 0.2), tracks.map { it["fileInfo"]!!["audioStartOffset"] })
        // A name that is not a cue sheet answers null here, not an empty list.
        assertEquals(null, call("parseCueFile", mapOf("info" to cue + ("name" to "album.m3u"))))
        File(dir, "album.cue").delete()
        assertEquals(false, call("checkFileExists", cue))
        // Once the sheet is gone, parsing answers a non-empty error.
        assertNotEquals("", (call("parseCueFile", mapOf("info" to cue)) as Map<*, *>)["error"])
    }

    @Test
    fun favouritesAreAddedMovedListedAndDeleted() {
        val events = d.listen("file/favorite")
        fun favourites() = (call("favoritesQuery") as List<*>).map { (it as Map<*, *>)["name"] }
        for (name in listOf("a", "b", "c")) call("addFavoriteItem", mapOf("source" to "local", "path" to "/music/$name"))
        // A favourite already present is not added again.
        call("addFavoriteItem", mapOf("source" to "local", "path" to "/music/a"))
        // An item without a source is not added.
        call("addFavoriteItem", mapOf("path" to "/music/nosource"))
        assertEquals(listOf("a", "b", "c"), favourites())
        val ids = (call("favoritesQuery") as List<*>).map { (it as Map<*, *>)["favoriteId"] }

        // Moving "c" onto the first favourite's place puts it first and shifts the others down.
        call("moveFavorite", mapOf("fromFavoriteId" to ids[2], "toFavoriteId" to ids[0]))
        assertEquals(listOf("c", "a", "b"), favourites())
        // Given a favoriteId, the new favourite goes in just before that one ("a").
        call("addFavoriteItem", mapOf("source" to "local", "path" to "/music/d", "favoriteId" to ids[0]))
        assertEquals(listOf("c", "d", "a", "b"), favourites())
        call("favoriteDelete", mapOf("favoriteId" to ids[0]))
        // A favourite can be deleted by its source and path as well as by its id.
        call("favoriteDelete", mapOf("source" to "local", "path" to "/music/b"))
        assertEquals(listOf("c", "d"), favourites())
        d.idle()
        // Every change sends the same event, so distinct() leaves a single one.
        assertEquals(mapOf("type" to "favoriteListChanged"), events.events.distinct().single())
    }

    @Test
    fun playlistsAreCreatedFilledRenamedMovedAndDeleted() {
        wav(File(music, "a.wav")); wav(File(music, "b.wav")); File(music, "sub").mkdir(); wav(File(music, "sub/c.wav"))
        fun playlists() = (call("playlistQueryJob") as List<*>).map { (it as Map<*, *>).let { p -> listOf(p["name"], p["playlistOrder"], p["numSongs"]) } }
        @Suppress("UNCHECKED_CAST")
        fun items(id: Any?) = call("loadPlaylist", mapOf("playlistId" to id)) as List<Map<String, Any?>>
        fun itemNames(id: Any?) = items(id).map { (it["playlistInfo"] as Map<*, *>)["name"] }

        // Looking up an unknown name creates an empty playlist and answers its id, as the list
        // below shows.
        val mix = call("playlistLookup", mapOf("name" to "Mix"))
        val other = call("playlistLookup", mapOf("name" to "Other"))
        val target = mapOf("type" to "playlist", "playlistId" to mix)
        // A folder is added with its subfolder's c.wav first, then a.wav and b.wav, for 3 items.
        assertEquals(mapOf("numItems" to 3), job("appendItem", mapOf("list" to listOf(folder), "isAppend" to true, "appendTarget" to target)))
        assertEquals(listOf("c.wav", "a.wav", "b.wav"), itemNames(mix))

        call("renamePlaylist", mapOf("info" to mapOf("playlistId" to mix), "name" to "Mix 2"))
        // Without a name the rename leaves "Mix 2" as it is.
        call("renamePlaylist", mapOf("info" to mapOf("playlistId" to mix)))
        call("movePlaylist", mapOf("fromPlaylistId" to other, "toPlaylistId" to mix))
        // Each row is name, playlistOrder (a Long) and numSongs.
        assertEquals(listOf(listOf("Other", 0L, 0), listOf("Mix 2", 1L, 3)), playlists())

        val ids = items(mix).map { it["playlistItemId"] }
        // ids are in the order c, a, b: moving b onto c's place gives b, c, a.
        call("moveItemInPlaylist", mapOf("playlistId" to mix, "fromItemId" to ids[2], "toItemId" to ids[0]))
        assertEquals(listOf("b.wav", "c.wav", "a.wav"), itemNames(mix))
        // ids[1] is a.wav.
        call("deletePlaylistItems", mapOf("list" to listOf(mapOf("playlistItemId" to ids[1]))))
        assertEquals(listOf("b.wav", "c.wav"), itemNames(mix))

        call("deletePlaylist", mapOf("info" to mapOf("playlistId" to other)))
        // An unknown playlist id changes nothing.
        call("deletePlaylist", mapOf("info" to mapOf("playlistId" to 999)))
        // Deleting "Other" renumbers "Mix 2" to order 0.
        assertEquals(listOf(listOf("Mix 2", 0L, 2)), playlists())
        assertEquals(emptyList<Any>(), items(other))
    }

    @Test
    fun filesTracksAndPlaylistsGoIntoTheQueue() {
        for (name in listOf("a.wav", "b.wav", "c.wav")) wav(File(music, name))
        // Replaces the queue and makes index 1 current.
        call("setPlaybackList", mapOf("index" to 1, "list" to listOf(file("a.wav"), file("b.wav"))))
        assertEquals(listOf("a.wav", "b.wav"), queue())
        assertEquals(1, PlaybackEngine.playlist.currentIndex)

        // Without a target, the folder's three files are appended to the queue.
        assertEquals(mapOf("numItems" to 3), job("appendItem", mapOf("list" to listOf(folder), "isAppend" to true)))
        assertEquals(listOf("a.wav", "b.wav", "a.wav", "b.wav", "c.wav"), queue())
        val tracks = listOf("a.wav", "b.wav", "c.wav").mapIndexed { i, name -> file(name) + ("tagInfo" to mapOf("trackNumber" to "${i + 1}")) }
        // Replaces the queue with the tracks and starts at track number 3, matched though the list
        // holds it as the string "3".
        job("appendTrackItem", mapOf("list" to tracks, "item" to mapOf("tagInfo" to mapOf("trackNumber" to 3))))
        assertEquals(listOf("a.wav", "b.wav", "c.wav"), queue())
        assertEquals(2, PlaybackEngine.playlist.currentIndex)
        // Identifiers run 7, 8, 9, so 8 starts the queue at index 1.
        job("appendIdentifierItem", mapOf("list" to tracks.mapIndexed { i, t -> t + ("longIdentifier" to 7L + i) }, "item" to mapOf("longIdentifier" to 8L)))
        assertEquals(1, PlaybackEngine.playlist.currentIndex)

        val mix = call("playlistLookup", mapOf("name" to "Mix"))
        job("appendItem", mapOf("list" to listOf(file("c.wav"), file("a.wav")), "isAppend" to true, "appendTarget" to mapOf("type" to "playlist", "playlistId" to mix)))
        // Replaces the queue with the playlist's two items. The queue fills after the job reports,
        // hence the await.
        assertEquals(mapOf("numItems" to 2), job("appendPlaylist", mapOf("list" to emptyList<Any>(), "item" to mapOf("playlistId" to mix))))
        d.await { queue() == listOf("c.wav", "a.wav") }
        @Suppress("UNCHECKED_CAST")
        val items = call("loadPlaylist", mapOf("playlistId" to mix)) as List<Map<String, Any?>>
        // With isAppend, all of the playlist's items are appended rather than replacing the queue.
        job("appendPlaylistItem", mapOf("list" to items, "playlistId" to mix, "item" to items[1], "isAppend" to true))
        assertEquals(listOf("c.wav", "a.wav", "c.wav", "a.wav"), queue())
        // Without a list no job is started and the answer is null.
        assertEquals(null, call("appendItem", mapOf("isAppend" to true)))
    }

    @Test
    fun urlStreamingListIsEditedAndPlayed() {
        val events = d.listen("file/urlstreaming")
        // An index past the end answers null and is skipped.
        fun entries() = (0..3).mapNotNull { (call("getListItemAt", mapOf("index" to it)) as Map<*, *>?)?.get("name") }
        for (name in listOf("one", "two", "three")) {
            call("updateUrlStreamingConfig", mapOf("config" to mapOf("name" to name, "path" to "http://localhost/$name")))
        }
        // Given an index, the entry there is edited in place instead of a new one being added.
        call("updateUrlStreamingConfig", mapOf("index" to 1, "config" to mapOf("name" to "TWO", "path" to "http://localhost/2")))
        assertEquals(listOf("one", "TWO", "three"), entries())
        assertEquals("http://localhost/three", (call("getListItemAt", mapOf("index" to 2)) as Map<*, *>)["path"])

        call("moveQueueItem", mapOf("oldIndex" to 0, "newIndex" to 2))
        assertEquals(listOf("TWO", "three", "one"), entries())
        call("removeUrlStreamingItem", mapOf("index" to 1))
        call("removeUrlStreamingItem", mapOf("index" to 5))
        assertEquals(listOf("TWO", "one"), entries())
        // Each add, edit, move and removal tells Dart.
        assertEquals(7, events.events.count { it == mapOf("type" to "urlStreamingListChanged") })

        @Suppress("UNCHECKED_CAST")
        val list = (0..1).map { call("getListItemAt", mapOf("index" to it)) as Map<String, Any?> }
        // Replaces the queue with the streaming entries and starts at itemListIndex 1.
        assertEquals(mapOf("numItems" to 2), job("appendPlaylistTracks", mapOf("list" to list, "itemListIndex" to 1)))
        assertEquals(listOf("TWO", "one"), queue())
        assertEquals(1, PlaybackEngine.playlist.currentIndex)
        assertEquals("urlstreaming", PlaybackEngine.playlist.items[1]["source"])
    }

    @Test
    fun playedFileTagsAreCached() {
        val events = d.listen("file/tagcache")
        wav(File(music, "a.wav"))
        ShadowMediaMetadataRetriever.addMetadata(File(music, "a.wav").path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song")
        ShadowMediaMetadataRetriever.addMetadata(File(music, "a.wav").path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Ann")
        call("setPlaybackList", mapOf("index" to 0, "list" to listOf(file("a.wav"))))
        // Tags are cached once the file plays, and Dart is told by an event.
        d.await { events.events.isNotEmpty() }
        assertEquals(mapOf("type" to "tagCacheChanged"), events.events.distinct().single())

        // The file's row (storing it anew gives it a new id).
        val tags = (1..3).firstNotNullOf { call("loadTagCache", mapOf("tagCacheId" to it)) } as Map<*, *>
        // A 500 ms file gives a duration of 0.5.
        assertEquals(listOf("a.wav", "Song", "Ann", 0.5), listOf(tags["fileName"], tags["title"], tags["artist"], tags["duration"]))
        assertEquals(null, call("loadTagCache", mapOf("tagCacheId" to 99)))
        // Without an id the answer is null.
        assertEquals(null, call("loadTagCache"))
    }
}
