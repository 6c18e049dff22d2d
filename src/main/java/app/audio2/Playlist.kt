package app.audio2

import android.os.Handler
import android.os.Looper
import app.bridge2.AudioSource
import app.bridge2.ExplorerUtils
import java.util.ArrayList
import java.util.Collections

/**
 * The now-playing list: the playlist infos of its items, the current index and the play order of the
 * shuffle. Its listeners hear of list changes (add, remove, move) and of index changes.
 */
class Playlist {
    @JvmField val lock = Any()
    @JvmField var items: MutableList<Map<String, Any?>> = ArrayList()
    @JvmField val listeners = ArrayList<PlaylistListener>()
    var settings: PlayerSettings? = null

    /** Forgets the shuffled play order when the shuffle type changes. */
    val listener: EffectCallback = EffectChangeListener(this, 1)

    /** The play order of the Reorder shuffle (indices into [items]) and the current place in it. */
    val shuffleOrder = ArrayList<Int>()
    var shufflePosition = -1

    var currentIndex = -1
        private set

    private val handler = Handler(Looper.getMainLooper())

    fun addListener(listener: PlaylistListener) {
        listeners.add(listener)
    }

    fun size(): Int = synchronized(lock) { items.size }

    fun getSize(): Int = size()

    /** The current item, or null when the list is empty. */
    fun currentEntry(): MediaItem2? = synchronized(lock) { items.getOrNull(currentIndex)?.let { MediaItem2(it) } }

    fun getCurrentItem(): MediaItem2? = currentEntry()

    private fun shuffled(): Boolean = settings?.shuffleType?.let { it != ShuffleType.Off } ?: false

    // Makes the shuffled play order anew when the list changed; the current item comes first.
    private fun ensureShuffleOrder() {
        val size = items.size
        if (shuffleOrder.size == size && shufflePosition >= 0) return
        shuffleOrder.clear()
        for (i in 0 until size) if (i != currentIndex) shuffleOrder.add(i)
        Collections.shuffle(shuffleOrder)
        if (currentIndex in 0 until size) shuffleOrder.add(0, currentIndex)
        shufflePosition = if (size > 0) 0 else -1
    }

    /** The index that plays after the current one; after the last it starts again from the first. */
    fun nextIndex(): Int = synchronized(lock) {
        val size = items.size
        if (size <= 0) return -1
        if (!shuffled()) return (currentIndex + 1).mod(size)
        ensureShuffleOrder()
        shuffleOrder[(shufflePosition + 1).mod(size)]
    }

    /** The index that played before the current one; before the first comes the last. */
    fun previousIndex(): Int = synchronized(lock) {
        val size = items.size
        if (size <= 0) return -1
        if (!shuffled()) return (currentIndex - 1).mod(size)
        ensureShuffleOrder()
        shuffleOrder[(shufflePosition - 1).mod(size)]
    }

    /** Whether the current item is the last one to play. */
    fun isLast(): Boolean = synchronized(lock) {
        val size = items.size
        if (size <= 0) return true
        if (!shuffled()) return currentIndex >= size - 1
        ensureShuffleOrder()
        shufflePosition >= size - 1
    }

    /**
     * Makes [index] (kept within the list) the current one and tells the listeners the [type] of the change.
     * [jump] is true when the index was picked out of the play order (a skip to an item, a list edit) and false for
     * a step along it (next, previous); either way the shuffle's place follows the new index.
     */
    fun setCurrentIndex(index: Int, jump: Boolean, type: PlaylistUpdateType) {
        synchronized(lock) {
            val size = items.size
            currentIndex = if (size <= 0) -1 else index.coerceIn(0, size - 1)
            if (shuffleOrder.size == size) shufflePosition = shuffleOrder.indexOf(currentIndex)
        }
        notifyUpdate(type)
    }

    fun moveTo(index: Int, jump: Boolean, type: PlaylistUpdateType) = setCurrentIndex(index, jump, type)

    /** Tells the listeners the current index (and the list's size) after a change of the given kind. */
    fun notifyUpdate(type: PlaylistUpdateType) {
        val index = currentIndex
        val size = size()
        handler.post {
            for (listener in ArrayList(listeners)) listener.onPlaylistUpdate(index, size, type)
        }
    }

    /** Tells the listeners the list changed; the shuffled play order is made anew. */
    fun notifyChange(type: PlaylistChangeType) {
        synchronized(lock) {
            shuffleOrder.clear()
            shufflePosition = -1
        }
        handler.post(DispatchRunnable(1, this, type))
    }

    fun clear() {
        synchronized(lock) {
            items.clear()
            currentIndex = -1
        }
        notifyChange(PlaylistChangeType.Remove)
        notifyUpdate(PlaylistUpdateType.Resize)
    }

    /**
     * Inserts the items (playlist info maps or [MediaItem2]s) at [index], or at the end when [index] is -1 or past
     * the end; returns where the first one went, or -1 when nothing was inserted.
     */
    fun insertAll(index: Int, list: List<*>): Int {
        val infos = list.mapNotNull { toInfo(it) }
        if (infos.isEmpty()) return -1
        val at: Int
        synchronized(lock) {
            at = if (index < 0 || index > items.size) items.size else index
            items.addAll(at, infos)
            if (currentIndex < 0) currentIndex = 0 else if (at <= currentIndex) currentIndex += infos.size
        }
        notifyChange(PlaylistChangeType.Add)
        notifyUpdate(PlaylistUpdateType.Resize)
        return at
    }

    fun insertItem(item: MediaItem2, index: Int): Int = insertAll(index, listOf(item))

    fun addItems(list: List<*>): Int = insertAll(-1, list)

    private fun toInfo(item: Any?): Map<String, Any?>? = when (item) {
        is MediaItem2 -> item.toMap(true)
        is Map<*, *> -> item.entries.associate { it.key.toString() to it.value }
        else -> null
    }

    companion object {
        @JvmStatic
        fun addItems(playlist: Playlist, list: List<*>): Int = playlist.addItems(list)

        /** The audio source that plays the entry, made from its playlist info; null when none can. */
        @JvmStatic
        fun createSource(entry: MediaItem2?): AudioSource? = entry?.let { ExplorerUtils.createSource(it.metadata) }
    }
}
