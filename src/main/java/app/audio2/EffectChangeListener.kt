package app.audio2

class EffectChangeListener(
    private val target: Any,
    private val kind: Int
) : EffectCallback {

    override fun onBassChanged(force: Double) {
        when (kind) {
            0 -> (target as ChannelHost).settingSink?.success(mapOf("dspDefaultVolume" to force))
        }
    }

    override fun onModeChanged(shuffleType: ShuffleType) {
        when (kind) {
            0 -> (target as ChannelHost).settingSink?.success(mapOf("shuffleType" to shuffleType.value))
            else -> {
                val playlist = target as Playlist
                playlist.shuffleOrder.clear()
                playlist.shufflePosition = -1
            }
        }
    }

    override fun onPriorityChanged(replayGainMode: PriorityMode) {
        when (kind) {
            0 -> (target as ChannelHost).settingSink?.success(mapOf("replayGainMode" to replayGainMode.label))
        }
    }

    override fun onConfigChanged(outputMethod: AudioOutputMethod) {
        when (kind) {
            0 -> (target as ChannelHost).settingSink?.success(mapOf("outputMethod" to outputMethod.value))
        }
    }

    override fun onCountChanged(value: Int) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("bufferLength" to value))
    } }

    override fun onStrengthChanged(clippingPreventionLevel: StrengthLevel) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("clippingPreventionLevel" to clippingPreventionLevel.label))
    } }

    override fun onGainChanged(level: Double) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("playbackSpeed" to level))
    } }

    override fun onLabelChanged(profile: String, enabled: Boolean) { when (kind) {
        0 -> {}
    } }

    override fun onVolumeChanged(position: Double) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("playbackPitch" to position))
    } }

    override fun onPositionChanged(interpolation: Int) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("crossfadeDuration" to interpolation))
    } }

    override fun onTrebleChanged(force: Double) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("pan" to force))
    } }

    override fun onReset() {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onStateChanged(repeatType: RepeatMode) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("repeatType" to repeatType.value))
    } }

    override fun onIndexChanged(ms: Int) { when (kind) {
        0 -> (target as ChannelHost).settingSink?.success(mapOf("playPauseFadeDuration" to ms))
    } }

}
