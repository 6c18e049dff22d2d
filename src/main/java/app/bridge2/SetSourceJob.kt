/*
 * Marks a playlist's source as pending, then reads the source's duration and passes the outcome to
 * the reply callback.
 */
package app.bridge2

import app.flags.SettingsFlags
import io.flutter.plugin.common.MethodChannel

fun setSourceJob(isPlaylist: Boolean, audioSource: AudioSource, bridge: FileFlutterChannel, result:MethodChannel.Result) {
    if (isPlaylist) { SettingsFlags.pendingSource = audioSource.sourceType }
    audioSource.readDuration(StreamCallback2(bridge, audioSource, result, 0))
}
