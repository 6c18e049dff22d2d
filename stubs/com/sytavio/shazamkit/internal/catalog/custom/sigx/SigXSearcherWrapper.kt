// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.custom.sigx: the wrapper of the native SigX searcher), renamed.
package com.sytavio.shazamkit.internal.catalog.custom.sigx

import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.sigx.SigX

/**
 * Searches reference signatures for a query signature. Every frame hash of the query votes for the alignments
 * (reference index, reference frame - query frame) where the same hash occurs; the alignment with most votes wins
 * if at least half of the query's frames agree on it. Exact frame hashes leave no speed or frequency skew.
 */
internal class SigXSearcherWrapper(signatures: Array<RawSignature>) : AutoCloseable {

    /** A hit: the reference at index [id], [offset_seconds] into it. */
    class Result(val id: Long, val tskew: Double, val fskew: Double, val offset_seconds: Double)

    private val references: List<IntArray> = signatures.map { SigX.frames(it.data) ?: IntArray(0) }
    private val index = HashMap<Int, MutableList<Pair<Int, Int>>>()

    init {
        references.forEachIndexed { id, frames ->
            frames.forEachIndexed { position, hash -> index.getOrPut(hash) { mutableListOf() } += id to position }
        }
    }

    /** The best hit for [query], or null when none is good enough or the query is not a signature. */
    fun search(query: RawSignature): Result? {
        val frames = SigX.frames(query.data)?.takeIf { it.isNotEmpty() } ?: return null
        val votes = HashMap<Pair<Int, Int>, Int>()
        frames.forEachIndexed { queryPosition, hash ->
            index[hash]?.forEach { (id, position) ->
                val key = id to position - queryPosition
                votes[key] = (votes[key] ?: 0) + 1
            }
        }
        val best = votes.entries.maxWithOrNull(compareBy<Map.Entry<Pair<Int, Int>, Int>> { it.value }
            .thenByDescending { it.key.first }) ?: return null
        if (best.value * 2 < frames.size) return null
        val (id, offsetFrames) = best.key
        return Result(id.toLong(), 0.0, 0.0, offsetFrames * SigX.FRAME_SECONDS.toDouble())
    }

    override fun close() {
        index.clear()
    }
}

/** Makes the searcher of a custom catalog's signatures. */
internal class SigXSearcherWrapperProvider : (Array<RawSignature>) -> SigXSearcherWrapper {
    override fun invoke(signatures: Array<RawSignature>): SigXSearcherWrapper = SigXSearcherWrapper(signatures)
}
