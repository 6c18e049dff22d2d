/*
 * Serves artwork bytes through content URIs. A caller first stores lookup parameters in
 * artworkParams under the exact Uri. openFile then fetches artist, album, genre or song artwork
 * from LibraryManager and returns the read end of a pipe that a background thread fills. Every
 * other provider operation is inert.
 */
package me.tortalor.capricciolib.library

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.library.LibraryManager
import app.util.NumberParser
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.concurrent.thread

// ミニマルなContentProvider
class LibraryArtworkContentProvider : ContentProvider() {

    companion object {
        /**
         * Parameters per artwork Uri; openFile finds an entry only by Uri equality, so it must be
         * put here before the Uri is opened.
         */
        @JvmField
        val artworkParams = LinkedHashMap<Uri, Map<String, String?>>()

        /**
         * Null bytes give null without creating a pipe. Otherwise the reader gets index 0 of the
         * pipe pair while a new thread writes into index 1.
         */
        @JvmStatic
        fun bytesToPipe(bytes: ByteArray?): ParcelFileDescriptor? {
            return bytes?.let {
                ParcelFileDescriptor.createPipe().apply {
                    // The pipe buffer is limited, so the data is written while the reader drains it
                    thread {
                        try {
                            ByteArrayInputStream(it).use { input ->
                                ParcelFileDescriptor.AutoCloseOutputStream(this[1]).use { output ->
                                    val buf = ByteArray(32768)
                                    var n: Int
                                    // Copies in chunks of up to 32768 bytes until read returns -1;
                                    // for example, 70000 bytes go out as 32768, 32768 and 4464.
                                    // Closing the output stream gives the reader end-of-file.
                                    while (input.read(buf).also { n = it } >= 0)
                                        output.write(buf, 0, n)
                                }
                            }
                        } catch (e: IOException) {
                            // The reader closed its end early
                        }
                    }
                }[0]
            }
        }
    }

    override fun onCreate(): Boolean = true
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int = 0

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int = 0
    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? = null

    @Throws(FileNotFoundException::class)
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // Any other authority yields null; the mode argument is not checked.
        if (uri.authority != "me.tortalor.capriccio.library.artwork") return null

        val param = artworkParams[uri]
            ?: throw FileNotFoundException(uri.path)
        val type = param["type"]
            ?: throw FileNotFoundException(uri.path)

        // Missing names become empty strings, while albumArtistName is passed on even when null.
        // An unparsable songId, an unknown type or absent artwork all end in null.
        val imageData = when (type) {
            "artist" -> LibraryManager.getArtistArtwork(param["artistName"].orEmpty())?.bytes
            "album" -> LibraryManager.getAlbumArtwork(
                param["albumName"].orEmpty(),
                param["albumArtistName"]
            )?.bytes

            "genre" -> LibraryManager.getGenreArtwork(param["genreName"].orEmpty())?.bytes
            "song" -> NumberParser.parseInt(param["songId"])?.let { LibraryManager.getSongArtworkById(it)?.bytes }
            else -> null
        }
        return bytesToPipe(imageData)
    }
}
