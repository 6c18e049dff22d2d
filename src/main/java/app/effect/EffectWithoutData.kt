/*
 * Mirrors the fields of Effect except the two JSON strings, so it carries only identity, codes,
 * metadata, dates and order.
 */
package app.effect

import java.util.Date

data class EffectWithoutData(
    val effectId: Int,
    val serverEffectCode: String?,
    val serverParentEffectCode: String?,
    val serverUserCode: String?,
    val name: String,
    val author: String?,
    val description: String?,
    val tags: String?,
    val createdDate: Date,
    val modifiedDate: Date,
    val effectOrder: Long
)
