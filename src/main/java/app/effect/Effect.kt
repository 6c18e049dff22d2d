/*
 * Holds one stored effect with its identity, server codes, metadata and order, keeping data info
 * and effect array as raw JSON strings.
 */
package app.effect

import java.util.Date

data class Effect(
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
    val effectDataInfoJson: String, // JSON 문자열로 저장
    val effectArrayJson: String,    // JSON 배열 문자열로 저장
    val effectOrder: Long
)
