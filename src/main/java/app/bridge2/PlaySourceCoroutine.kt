/*
 * Sets up playback of a source's listing. When setSource is true, it first stores the source type
 * in SettingsFlags.pendingSource, which the mobile-network checks in scanDirectory and
 * SourceLoadCoroutine consume once to skip the policy. It then hands all options to
 * ExplorerUtils.listFiles with a ListResultCallback that replies to result.
 */
package app.bridge2

import app.flags.SettingsFlags
import io.flutter.plugin.common.MethodChannel
import app.bridge2.PostResultLambda as ListResultCallback

suspend fun PlaySourceCoroutine(
    setSource: Boolean,
    request: AudioSource,
    shuffle: Boolean,
    repeat: Boolean,
    listen: Boolean,
    quickPlay: Boolean,
    play: Boolean?,
    position: Boolean?,
    context: FileFlutterChannel,
    result: MethodChannel.Result,
) {
    if (setSource) {
        SettingsFlags.pendingSource = request.sourceType
    }

    ExplorerUtils.listFiles(
        request,
        shuffle,
        repeat,
        listen,
        quickPlay,
        play,
        position,
        null,
        null,
        ListResultCallback(context, result, 1),
    )
}
