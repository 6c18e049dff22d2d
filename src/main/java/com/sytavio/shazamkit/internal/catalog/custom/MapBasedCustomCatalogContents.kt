/*
 * Keeps custom catalog data in three maps: media items grouped by id, signatures in insertion
 * order mapped to their id, and a running position mapped to id. populate fills them,
 * getSignatures supplies the searcher, and getMediaItemForSignature resolves a position back to
 * media items.
 */
package com.sytavio.shazamkit.internal.catalog.custom

import api.MediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.Id
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalog
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature

internal class MapBasedCustomCatalogContents : CustomCatalogContents {

    private var idToMediaItems: MutableMap<Id, MutableSet<MediaItem>> = mutableMapOf()
    private var rawSignaturesToId: LinkedHashMap<RawSignature, Id> = LinkedHashMap()
    private var indexToId: MutableMap<Long, Id> = mutableMapOf()

    private fun getSetFor(id: Id): MutableSet<MediaItem> {
        return idToMediaItems.getOrPut(id) {
            mutableSetOf()
        }
    }

    override fun getMediaItemForSignature(index: Long): Set<MediaItem> {
        // getValue throws NoSuchElementException for a position never recorded, and an id with no
        // media items gives an empty set.
        val id = indexToId.getValue(index)
        return idToMediaItems[id]?.toSet() ?: emptySet()
    }

    override fun getSignatures() = rawSignaturesToId.keys.toTypedArray()

    override fun populate(fromCatalog: RawCustomCatalog) {
        fromCatalog.idWithMediaItems.forEach { 
            val id = it.id
            val mediaItem = it.mediaItem
            getSetFor(id).add(mediaItem)
        }

        // Each signature takes the next free position, counting on across populate calls, so after
        // two earlier signatures the next one gets position 2.
        rawSignaturesToId.putAll(fromCatalog.idWithRawSignatures.mapIndexed { index, (id, signature) ->
            indexToId[(indexToId.size).toLong()] = id
            signature to id
        }.toMap())
    }
}
