package app.bridge

/** A command waiting on an audio source (in its listeners) until its stream is ready, as VolumeCommand. */
interface BridgeCommand
