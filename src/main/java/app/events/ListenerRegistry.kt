package app.events

import app.bridge2.ChannelHolder

/**
 * The file channels that get the file-change events (`{source, sourceIdentifier, path, fileId}` of a changed
 * file) on their event sink.
 */
object ListenerRegistry {
    @JvmField
    val listeners = ArrayList<ChannelHolder>()
}
