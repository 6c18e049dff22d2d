package app.audio2

// Names the player's callers use for the types that stand here under one name.
typealias PlayState = PlaybackState
typealias PlaybackState2 = RepeatMode
typealias UpdateType = PlaylistUpdateType
typealias LibraryTrackEntry = MediaItem2
typealias EffectSource = EffectType
typealias MetadataField = TagField
typealias ShuffleMode = ShuffleType
typealias SettingsState = RepeatMode
/** The audio channel's owner, which holds its event sinks and its handler. */
typealias ChannelHost = MethodCallHandler
