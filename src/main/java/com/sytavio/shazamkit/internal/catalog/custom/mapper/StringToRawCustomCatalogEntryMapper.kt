/*
 * Parses one JSON text into a custom catalog entry through a Gson instance with custom
 * deserializers. The entry deserializer reads the "type" member and hands the same object back to
 * the context as either a signature entry or a media entry. Each of those takes its id from the
 * top-level "id" member and its payload from "data": a map of media fields, or a base64 string
 * decoded by the injected function. An unrecognized type gives null instead of an error.
 */
package com.sytavio.shazamkit.internal.catalog.custom.mapper

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.sytavio.shazamkit.internal.catalog.custom.model.Id
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithMediaItem
import com.sytavio.shazamkit.internal.catalog.custom.model.IdWithRawSignature
import com.sytavio.shazamkit.internal.catalog.custom.model.RawCustomCatalogEntry
import com.sytavio.shazamkit.internal.catalog.custom.model.RawSignature
import com.sytavio.shazamkit.internal.extensions.getStringMember
import java.lang.reflect.Type
import api.MediaItem

/**
 * Maps a JSON string to a [RawCustomCatalogEntry], or null when its type is not recognized.
 */
internal class StringToRawCustomCatalogEntryMapper(
    decodeBase64: (String) -> ByteArray
) : (String) -> RawCustomCatalogEntry? {

    /**
     * Gson consults later hierarchy registrations first, so the concrete entry adapters registered
     * after the interface adapter win for IdWithMediaItem and IdWithRawSignature. Without that
     * order, the context.deserialize calls in the type switch would land back in the switch.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeHierarchyAdapter(
            RawCustomCatalogEntry::class.java,
            RawCustomCatalogEntryDeserializer()
        )
        .registerTypeHierarchyAdapter(IdWithMediaItem::class.java, IdWithMediaItemDeserializer())
        .registerTypeHierarchyAdapter(
            IdWithRawSignature::class.java,
            IdWithRawSignatureDeserializer()
        )
        .registerTypeHierarchyAdapter(MediaItem::class.java, MediaItemDeserializer())
        .registerTypeHierarchyAdapter(RawSignature::class.java, RawSignatureDeserializer(decodeBase64))
        .create()

    override fun invoke(jsonString: String): RawCustomCatalogEntry? {
        // A null from the type switch passes straight through to the caller.
        return gson.fromJson(jsonString, RawCustomCatalogEntry::class.java)
    }

    /** Picks the [IdWithMediaItem] or [IdWithRawSignature] deserializer by the "type" member. */
    class RawCustomCatalogEntryDeserializer : JsonDeserializer<RawCustomCatalogEntry> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): RawCustomCatalogEntry? {
            // Matching is exact, so any other tag gives null. The whole object, with its type
            // member still present, is passed on.
            return when (json.getStringMember("type")) {
                "signature" -> context.deserialize(
                    json,
                    IdWithRawSignature::class.java
                )
                "media" -> context.deserialize(json, IdWithMediaItem::class.java)

                else -> null
            }
        }
    }

    /**
     * JSON format:
     * ```
     * {
     *     "id": "track001",
     *     "type": "media",
     *     "data": {
     *       // the fields of the MediaItem
     *     }
     * }
     * ```
     */
    class IdWithMediaItemDeserializer : JsonDeserializer<IdWithMediaItem> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): IdWithMediaItem {
            // Id has no registered adapter, so Gson fills it by reflection from the object's "id"
            // member and ignores "type" and "data".
            val id = context.deserialize<Id>(json, Id::class.java)
            // Only the nested data object is passed on, and it goes through MediaItemDeserializer.
            val mediaItem = context.deserialize<MediaItem>(
                json.asJsonObject["data"],
                MediaItem::class.java
            )
            return IdWithMediaItem(id, mediaItem)
        }
    }

    /** Deserializes a [MediaItem] from a map of its fields. */
    class MediaItemDeserializer : JsonDeserializer<MediaItem> {

        /**
         * TypeToken keeps the generic Map<String, Any?> type that erasure would lose. Gson's
         * default handling then stores JSON numbers as Double, so {"year": 1999} yields 1999.0.
         */
        val stringToAny: Type = object : TypeToken<Map<String, Any?>>() {}.type

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): MediaItem {
            return MediaItem(context.deserialize(json.asJsonObject, stringToAny))
        }
    }

    /**
     * JSON format:
     * ```
     * {
     *   "id": "track001",
     *   "type": "signature",
     *   "data": ""               // base64 encoded string
     * }
     * ```
     */
    class IdWithRawSignatureDeserializer : JsonDeserializer<IdWithRawSignature> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): IdWithRawSignature {
            // Both reads take the whole object: Id picks out "id", and RawSignatureDeserializer
            // picks out "data" itself.
            val id = context.deserialize<Id>(json, Id::class.java)
            val rawSignature = context.deserialize<RawSignature>(json, RawSignature::class.java)
            return IdWithRawSignature(id, rawSignature)
        }
    }

    class RawSignatureDeserializer(
        private val decodeBase64: (String) -> ByteArray
    ) : JsonDeserializer<RawSignature> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): RawSignature {
            // The data member is read as a string and decoded by the injected function, so this
            // adapter depends only on a String-to-ByteArray mapping.
            val data =
                decodeBase64(context.deserialize(json.asJsonObject["data"], String::class.java))
            return RawSignature(data)
        }
    }
}
