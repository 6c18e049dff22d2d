/*
 * Adapts player setting callbacks to one of two targets chosen by kind. With kind 0 the target is
 * a ChannelHost, and each changed setting is sent over its settingSink as a one-entry map keyed by
 * the setting's name. With any other kind the target is treated as a Playlist, and only a shuffle
 * change acts, by dropping the playlist's shuffle order. Callbacks with an empty branch for a kind
 * do nothing. The target is cast inside each call, so a target of the wrong type fails only when a
 * callback with a matching branch fires.
 */
package app.audio2

/**
 * The target must be a ChannelHost when kind is 0 and a Playlist otherwise.
 */
class EffectChangeListener(
    private val target: Any,
    private val kind: Int
) : EffectCallback {

    override fun onDspDefaultVolumeChanged(force: Double) {
        when (kind) {
            // When settingSink is null the event is silently dropped.
            0 -> (target as ChannelHost).settingSink?.success(mapOf("dspDefaultVolume" to force))
        }
    }

    override fun onShuffleTypeChanged(shuffleType: ShuffleType) {
        when (kind) {
            0 -> (target as ChannelHost).settingSink?.success(mapOf("shuffleType" to shuffleType.value))
            else -> {
                val playlist = target as Playlist
                // Empties the order and sets the position to -1, below any valid index of that
                // list. This way the playlist keeps no order built under the old shuffle type.
                playlist.shuffleOrder.clear()
                playlist.shufflePosition = -1
            }
        }
    }

    override fun onReplayGainModeChanged(replayGainMode: PriorityMode) {
        when (kind) {
            // Sends the mode's label, whereas shuffle and repeat changes send their value.
            0 -> (target as ChannelHost).settingSink?.success(mapOf("replayGainMode" to replayGainMode.label))
        }
    }

    override fun onOutputMethodChanged(outputMethod: AudioOutputMethod) {
        when (kind) {
            0 -> (target as ChannelHost).settingSink?.success(mapOf("outputMethod" to outputMethod.value))
        }
    }

    override fun onBufferLengthChanged(value: Int) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("bufferLength" to value))
    } }

    override fun onClippingPreventionLevelChanged(clippingPreventionLevel: StrengthLevel) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("clippingPreventionLevel" to clippingPreventionLevel.label))
    } }

    override fun onPlaybackSpeedChanged(level: Double) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("playbackSpeed" to level))
    } }

    override fun onCrossfeedChanged(profile: String, enabled: Boolean) { when (kind) {
        // A crossfeed change sends nothing for either kind.
        0 -> {}
    } }

    override fun onPlaybackPitchChanged(position: Double) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("playbackPitch" to position))
    } }

    override fun onCrossfadeDurationChanged(interpolation: Int) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("crossfadeDuration" to interpolation))
    } }

    override fun onBalanceChanged(force: Double) { when (kind) {
        // Balance is published under the key "pan".
        0 -> (target as ChannelHost).settingSink?.success(mapOf("pan" to force))
    } }

    override fun onReset() {
        // A reset takes no action for any kind.
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onRepeatTypeChanged(repeatType: RepeatMode) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("repeatType" to repeatType.value))
    } }

    override fun onPlayPauseFadeDurationChanged(ms: Int) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("playPauseFadeDuration" to ms))
    } }

}
