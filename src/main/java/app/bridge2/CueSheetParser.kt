package app.bridge2

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import parsers.PlaylistParsers as FormatRegistry

/**
 * Parses a CUE sheet into a list of virtual tracks.
 *
 * @param audioSource The source of the CUE file; its name decides whether the sheet is parsed.
 * @param data        Raw bytes of the CUE file.
 * @param cuePath     Path of the CUE file, echoed in results.
 */
class CueSheetParser(
    private val bridge: FileFlutterChannel,
    private val audioSource: AudioSource,
    private val data: ByteArray,
    private val result: MethodChannel.Result,
    private val cuePath: String
) : Function2<AudioSource?, String?, Unit> {

    /**
     * A null p1 posts an error reply carrying p2 and stops. Otherwise exactly one list reply is
     * posted: parsed tracks when the source name ends in ".cue", an empty list otherwise.
     */
    override fun invoke(p1: AudioSource?, p2: String?) {
        if (p1 == null) {bridge.mainHandler.post(ErrorReply(result, p2, 2)); return}
        val rPath : String = audioSource.name

        // Verify support list
        for (extDecoder in FormatRegistry.parsers) {
            // This test depends only on the name, not on extDecoder. So the first pass either
            // parses and returns or no pass does, and an empty registry always gives the empty
            // reply.
            if (rPath.endsWith(".cue", ignoreCase = true)) {
                // Start Compiling
                /** Results carrier. */
                val compiledList = ArrayList<HashMap<String, Any?>>()

                /** Parse failure, if any. */
                var se: Exception? = null

                run {
                    // sheet-level meta (album title and performer)
                    val aSongRaw = HashMap<String, Any?>()
                    val aSongList = ArrayList<HashMap<String, Any?>>()

                    // current track's file and tag info
                    var fileInfo: HashMap<String, Any?> = HashMap<String, Any?>()
                    var tagInfo: HashMap<String, Any?> = HashMap<String, Any?>()

                    // whether a track is open
                    var trackExists = false

                    // start offset of the following track, -1 if none
                    var padd = -1.0

                    // parse one line at a time; later duplicate values override earlier ones
                    var readState = 0 // 0 = sheet-level meta, 1 = inside a TRACK
                    var absPath = ""
                    try {
                        // Keywords are matched on a lowercased copy, while values are cut from the
                        // original line so their case is kept. lines() splits on \n, \r\n and \r.
                        val lines = String(data, Charsets.UTF_8).lines()
                        for ((idx) in lines.withIndex()) {
                            val line = lines[idx].trim()
                            val lineLower = line.lowercase()
                            // The state-1 block must run before the state-0 block. A TRACK line
                            // seen here closes the open track and drops to state 0, so the state-0
                            // TRACK branch below handles the same line and opens the next track.
                            if (readState == 1) {
                                if (lineLower.startsWith("track ")) {
                                    if (trackExists) {
                                        val trackEntry = HashMap<String, Any?>()
                                        trackEntry["fileInfo"] = fileInfo
                                        trackEntry["tagInfo"] = tagInfo // Note: this is just call by ref so no need to write
                                        aSongList.add(trackEntry)
                                    }
                                    readState = 0
                                    trackExists = false
                                    // Fresh maps are needed here because the entry just stored
                                    // holds references to the old ones.
                                    fileInfo = HashMap()
                                    tagInfo = HashMap()
                                } else if (lineLower.startsWith("title ")) {
                                    // substring(6) skips "TITLE ". The closing quote is removed
                                    // only when an opening quote was, so TITLE "Intro" gives
                                    // Intro.
                                    var titleVal = line.substring(6)
                                    if (titleVal.startsWith("\"")) {
                                        titleVal = titleVal.substring(1)
                                        if (titleVal.endsWith("\"")) titleVal = titleVal.substring(0, titleVal.length - 1)
                                    }
                                    tagInfo["title"] = titleVal
                                } else if (lineLower.startsWith("performer ")) {
                                    var authorVal = line.substring(10)
                                    if (authorVal.startsWith("\"")) {
                                        authorVal = authorVal.substring(1)
                                        if (authorVal.endsWith("\"")) authorVal = authorVal.substring(0, authorVal.length - 1)
                                    }
                                    tagInfo["artist"] = authorVal
                                } else if (lineLower.startsWith("index ")) {
                                    // A non-numeric index or time field throws. The catch below
                                    // then ends the whole sheet, and the reply carries an empty
                                    // list.
                                    val parts = line.substring(6).split("\\s+".toRegex()) // check if split is idx + timestamp
                                    if (parts.size >= 2) {
                                        val indexNum = parts[0].toInt()
                                        if (indexNum == 0 || indexNum == 1) { // for meta
                                            // parts[0] is the index number and parts[1] is mm:ss:ff (75 frames per second)
                                            val lineArray = parts[1].split(":")
                                            if (lineArray.size >= 3) {
                                                var timestamp = 0.0
                                                // mm:ss:ff at 75 frames per second. For example,
                                                // 03:25:30 gives 180 + 25 + 30/75 = 205.4 seconds.
                                                timestamp += lineArray[0].toInt() * 60.0 // minute
                                                timestamp += lineArray[1].toInt() * 1 // seconds
                                                timestamp += lineArray[2].toDouble() / 75.0 // frames
                                                // The pregap start is kept only until the backward
                                                // pass, which uses it and then removes it.
                                                if (indexNum == 0) { // INDEX 00 is pregap on cue sheet
                                                    fileInfo["tempStartOffsetWithGap"] = timestamp
                                                } else if (indexNum == 1) {
                                                    fileInfo["audioStartOffset"] = timestamp
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    /* Skip to next */
                                }
                            }
                            if (readState == 0) {
                                if (lineLower.startsWith("rem ")) {
                                    val outLine = line.substring(4)
                                } else if (lineLower.startsWith("performer ")) {
                                    var authorVal = line.substring(10)
                                    if (authorVal.startsWith("\"")) {
                                        authorVal = authorVal.substring(1)
                                        if (authorVal.endsWith("\"")) authorVal = authorVal.substring(0, authorVal.length - 1)
                                    }
                                    aSongRaw["artist"] = authorVal
                                } else if (lineLower.startsWith("title ")) {
                                    var titleVal = line.substring(6)
                                    if (titleVal.startsWith("\"")) {
                                        titleVal = titleVal.substring(1)
                                        if (titleVal.endsWith("\"")) titleVal = titleVal.substring(0, titleVal.length - 1)
                                    }
                                    aSongRaw["name"] = titleVal
                                } else if (lineLower.startsWith("file ")) {
                                    // FILE "foo.mp3" BINARY
                                    val splitPath = line.substring(5).split(" ")
                                    // The last token is the file type. FILE "My Song.wav" WAVE
                                    // drops WAVE and rejoins to "My Song.wav" before the quotes
                                    // are stripped. A later FILE line replaces an earlier one, so
                                    // all tracks share the last path.
                                    absPath = (splitPath.dropLast(1).joinToString(" "))
                                    if (absPath.startsWith("\"")) {
                                        absPath = absPath.substring(1)
                                        if (absPath.endsWith("\"")) absPath = absPath.substring(0, absPath.length - 1)
                                    }
                                } else if (lineLower.startsWith("track ")) {
                                    val parts = line.substring(6).split("\\s+".toRegex())
                                    if (parts.size >= 1) {
                                        // "TRACK 01 AUDIO" stores trackNumber "1": the leading
                                        // zero is lost by toInt.
                                        val trackNum = parts[0].toInt()
                                        fileInfo = HashMap()
                                        tagInfo = HashMap()
                                        tagInfo["trackNumber"] = trackNum.toString()
                                        readState = 1
                                        trackExists = true
                                    }
                                } else {
                                    /* Skip to next */
                                }
                            }
                        }

                        // Last round (if exists)
                        if (trackExists) {
                            val trackEntry = HashMap<String, Any?>()
                            trackEntry["fileInfo"] = fileInfo
                            trackEntry["tagInfo"] = tagInfo // Note: this is just call by ref so no need to write
                            aSongList.add(trackEntry)
                        }

                        // load info of the referenced audio file
                        val globalAlbum = Ref.ObjectRef<Map<String, Any?>>()
                        globalAlbum.element = HashMap()
                        // await has no timeout, so this thread waits until the callback counts
                        // down. absPath is "" when the sheet had no FILE line.
                        val resolverLatch = CountDownLatch(1) // waits until callback fires
                        p1.loadFileInfo(absPath, FileInfoCallback(globalAlbum, resolverLatch, 0))
                        resolverLatch.await()

                        // go backwards so each track's end offset is the following track's start offset
                        var jdx = aSongList.size - 1
                        // Walking backwards lets padd hold the following track's start. If track 2
                        // starts at 205.4, track 1 gets audioEndOffset 205.4. The last track gets
                        // no end offset.
                        while (-1 < jdx) {
                            val ent = aSongList[jdx]
                            // Only the outer entry is copied. fileInfo and tagInfo are the same
                            // maps and are changed in place.
                            val working = LinkedHashMap(ent)
                            fileInfo = working["fileInfo"] as HashMap<String, Any?>
                            tagInfo = working["tagInfo"] as HashMap<String, Any?>

                            // merge the referenced audio file's info into each track
                            fileInfo.putAll(globalAlbum.element as Map<String, Any>)

                            // end offset is the start of the following track
                            if (padd >= 0) fileInfo["audioEndOffset"] = padd

                            // padd = current start offset (next audioEndOffset)
                            if (fileInfo.containsKey("tempStartOffsetWithGap")) {
                                // The cast holds because every offset stored above is a Double.
                                // When there is a pregap, the previous track ends where the gap
                                // begins.
                                padd = fileInfo["tempStartOffsetWithGap"] as Double
                                fileInfo.remove("tempStartOffsetWithGap")
                            } else padd = if (fileInfo.containsKey("audioStartOffset")) fileInfo["audioStartOffset"] as Double else -1.0

                            // backfill album title and artist from the sheet-level values
                            if (!tagInfo.containsKey("albumTitle")) {
                                val check = aSongRaw
                                if (check.containsKey("name")) tagInfo["albumTitle"] = check["name"]
                            }
                            if (!tagInfo.containsKey("artist")) {
                                val check = aSongRaw
                                if (check.containsKey("artist")) tagInfo["artist"] = check["artist"]
                            }

                            // write back
                            working["fileInfo"] = fileInfo
                            working["tagInfo"] = tagInfo
                            aSongList[jdx] = working
                            jdx--
                        }

                        // This is reached only when no exception was thrown, so a failed parse
                        // leaves the list empty.
                        compiledList.addAll(aSongList)
                    } catch (e: Exception) {
                        se = e
                    }
                }

                val returnable = compiledList

                // A MethodChannel.Result must be answered on the platform main thread, hence the
                // post.
                bridge.mainHandler.post(ListReplyRunnable(result, returnable, cuePath, 1))
                return
            } // quit when found
        } // end load compiled support

        // No parse accepted
        val returnable = ArrayList<HashMap<String, Any?>>()

        bridge.mainHandler.post(ListReplyRunnable(result, returnable, cuePath, 1))
    } // end invoke()
}
