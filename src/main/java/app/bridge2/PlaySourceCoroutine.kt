package app.bridge2

import app.flags.SettingsFlags
import io.flutter.plugin.common.MethodChannel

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

    StorageRepository.playItem(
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
