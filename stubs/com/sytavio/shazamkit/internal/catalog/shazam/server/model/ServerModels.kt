// Stand-in for ShazamKit internals (com.shazam.shazamkit.internal.catalog.shazam.server.model: the JSON of the Shazam match API), renamed.
package com.sytavio.shazamkit.internal.catalog.shazam.server.model

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** A match of the query: [id] keys the shazam song in [Resources]. */
internal data class Match(@SerializedName("id") val id: String?)

/** An error the service reports instead of matches, e.g. code `sh.001` (invalid signature). */
internal data class Exceptions(@SerializedName("code") val code: String?)

/** The objects the matches refer to, each keyed by id. */
internal data class Resources(
    @SerializedName("shazam-songs") val shazamSongs: ShazamSongs? = null,
    @SerializedName("songs") val songs: ResourcesSongs? = null,
    @SerializedName("music-videos") val musicVideos: ResourcesMusicVideos? = null
)

internal data class ResourcesSongs(val songs: Map<String, ResourcesSong>)

internal data class ResourcesMusicVideos(val resourcesMusicVideos: Map<String, ResourcesMusicVideo>)

/** An Apple Music song. */
internal data class ResourcesSong(
    @SerializedName("id") val id: String?,
    @SerializedName("attributes") val attributes: ResourcesSongAttributes? = null,
    @SerializedName("relationships") val relationships: SongRelationships? = null
)

internal data class ResourcesSongAttributes(
    @SerializedName("name") val name: String? = null,
    @SerializedName("artistName") val artistName: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("artwork") val artwork: Artwork? = null,
    @SerializedName("genreNames") val genreNames: List<String>? = null,
    @SerializedName("isrc") val isrc: String? = null,
    @SerializedName("contentRating") val contentRating: String? = null
)

/** An Apple Music video. */
internal data class ResourcesMusicVideo(
    @SerializedName("id") val id: String?,
    @SerializedName("attributes") val attributes: MusicVideoAttributes? = null
)

internal data class MusicVideoAttributes(@SerializedName("url") val url: String? = null)

/** Artwork: [url] may hold `{w}`, `{h}` and `{f}` for width, height and format. */
internal data class Artwork(
    @SerializedName("url") val url: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null
)

/** The attributes of a shazam song. */
internal data class Attributes(
    @SerializedName("name") val name: String? = null,
    @SerializedName("artistName") val artistName: String? = null,
    @SerializedName("shazamUrl") val shazamUrl: String? = null
)

/** Where and how the query matched the shazam song. */
internal data class Meta(
    @SerializedName("offsetInSeconds") val offsetInSeconds: Double? = null,
    @SerializedName("speedSkew") val speedSkew: Double? = null,
    @SerializedName("frequencySkew") val frequencySkew: Double? = null
)

/** A to-many relationship: the ids of the related objects. */
internal data class Relationship(@SerializedName("data") val data: List<RelationshipData>? = null)

internal data class RelationshipData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String? = null
)

/** Reads the id-keyed objects of [Resources], which the JSON holds as plain objects. */
internal object ResourcesDeserializers {
    fun register(builder: GsonBuilder): GsonBuilder = builder
        .registerTypeAdapter(ShazamSongs::class.java, keyed<ShazamSong, ShazamSongs>(::ShazamSongs))
        .registerTypeAdapter(ResourcesSongs::class.java, keyed<ResourcesSong, ResourcesSongs>(::ResourcesSongs))
        .registerTypeAdapter(
            ResourcesMusicVideos::class.java,
            keyed<ResourcesMusicVideo, ResourcesMusicVideos>(::ResourcesMusicVideos)
        )

    private inline fun <reified V, W> keyed(crossinline wrap: (Map<String, V>) -> W): JsonDeserializer<W> {
        val type: Type = object : TypeToken<Map<String, V>>() {}.type
        return JsonDeserializer { json, _, context -> wrap(context.deserialize(json, type)) }
    }
}
