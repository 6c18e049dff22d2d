/*
 * Decides whether a file name is listed. Dot-prefixed names are hidden unless showHidden is set,
 * and the rest are sorted into directories, audio, playlists and other files by extension. accept
 * reads the name and directory flag from a File and passes them to acceptsName, which callers can
 * also use directly with names they already have.
 */
package app.bridge2

import java.io.File
import java.io.FileFilter
import java.util.Locale

/**
 * Filters audio files
 */
class AudioFileFilter(
  val showDirectories: Boolean,
  val showAudio: Boolean,
  val showPlaylists: Boolean,
  val showOtherFiles: Boolean,
  val showHidden: Boolean
) : FileFilter {
  override fun accept(file: File): Boolean = file.let { file1 ->
    val name = file1.name
    val isDirectory = file1.isDirectory
    acceptsName(name, isDirectory)
  }

  fun acceptsName(name: String, isDirectory: Boolean): Boolean {
    if (!showHidden && name.startsWith(".")) {
      return false
    }
    if (isDirectory) {
      return showDirectories
    }

    val showAudio = this.showAudio
    val showOtherFiles = this.showOtherFiles
    val showPlaylists = this.showPlaylists

    // With all three flags on, or all off below, the extension cannot change the answer, so the
    // lowercase and the scan are skipped.
    if (showAudio && showPlaylists && showOtherFiles) {
      return true
    }

    if (!showAudio && !showPlaylists && !showOtherFiles) {
      return false
    }

    val name = name.lowercase(Locale.ROOT)

    audioExtensions.forEach {
      if (name.endsWith(".$it")) {
        return showAudio
      }
    }

    // Only the first playlist extension is checked, after lowercasing, so "Mix.CUE" returns
    // showPlaylists.
    return if (name.endsWith(".${playlistExtensions[0]}")) showPlaylists else showOtherFiles
  }

  companion object {
    @JvmField
    val audioExtensions: Array<String> =
      arrayOf("aif","aiff","ape","flac","m4a","mid","mp1","mp2","mp3","mpc","ogg","wav","wma","wv","opus")

    @JvmField
    val playlistExtensions: Array<String> = arrayOf("cue")
  }
}
