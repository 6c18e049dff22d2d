package app.audio2

class EffectChangeListener(
    private val target: Any,
    private val kind: Int
) : EffectCallback {

    override fun onBassChanged(force: Double) {
        when (kind) {
            0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("playbackSpeed" to force))
        }
    }

    override fun onModeChanged(shuffleType: ShuffleType) {
        when (kind) {
            0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("shuffleType" to shuffleType.value))
            else -> {
                val playlist = target as Playlist
                playlist.shuffleOrder.clear()
                playlist.shufflePosition = -1
            }
        }
    }

    override fun onPriorityChanged(replayGainMode: PriorityMode) {
        when (kind) {
            0 -> (target as ChannelHost).sendSettingsEvent(mapOf("replayGainMode" to replayGainMode.value))
        }
    }

    override fun onConfigChanged(outputMethod: AudioOutputMethod) {
        when (kind) {
            0 -> (target as ChannelHost).sendSettingsEvent(mapOf("outputMethod" to outputMethod.value))
        }
    }

    override fun onCountChanged(value: Int) { when (kind) {
        0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("bufferLength" to value))
    } }

    override fun onStrengthChanged(clippingPreventionLevel: StrengthLevel) { when (kind) {
        0 -> (target as ChannelHost).sendSettingsEvent(mapOf("clippingPreventionLevel" to clippingPreventionLevel.value))
    } }

    override fun onGainChanged(level: Double) { when (kind) {
        0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("dspDefaultVolume" to level))
    } }

    override fun onLabelChanged(profile: String, enabled: Boolean) { when (kind) {
        0 -> {}
    } }

    override fun onVolumeChanged(position: Double) { when (kind) {
        0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("playbackPitch" to position))
    } }

    override fun onPositionChanged(interpolation: Int) { when (kind) {
        0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("crossfadeDuration" to interpolation))
    } }

    override fun onTrebleChanged(force: Double) { when (kind) {
        0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("pan" to force))
    } }

    override fun onReset() {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onStateChanged(repeatType: RepeatMode) { when (kind) {
        0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("repeatType" to repeatType.value))
    } }

    override fun onIndexChanged(ms: Int) { when (kind) {
        0 -> (target as ChannelHost).settingsEventSink?.success(mapOf("playPauseFadeDuration" to ms))
    } }

}
