/*
 * Carries the fields for a new effect, which has no effectId yet; name, both dates and
 * effectArrayJson must be given.
 */
package app.effect

import java.util.Date

/**
 * effectOrder is mutable and defaults to -1.
 */
data class EffectForInsertion(
    val serverEffectCode: String? = null,
    val serverParentEffectCode: String? = null,
    val serverUserCode: String? = null,
    val name: String,
    val author: String? = null,
    val description: String? = null,
    val tags: String? = null,
    val createdDate: Date,
    val modifiedDate: Date,
    val effectDataInfoJson: String = "{}",
    val effectArrayJson: String,
    var effectOrder: Long = -1
)
