/*
 * Turns effect records into string-keyed maps, decoding stored JSON and formatting dates through
 * helpers, with a full form and a lighter form that has no effect data.
 */
package app.effect

import config.TimeoutConfig
import json.JsonCodec
import util.FloatMath

object EffectMapper {
    /**
     * Keys follow the field names except for the two JSON columns, which are decoded by JsonCodec
     * and stored under effectDataInfo and effectArray; serverParentEffectCode is left out.
     */
    fun effectToMap(effect: Effect): Map<String, Any?> {
        return mapOf(
            "effectId" to effect.effectId,
            "serverEffectCode" to effect.serverEffectCode,
            "serverUserCode" to effect.serverUserCode,
            "name" to effect.name,
            "author" to effect.author,
            "description" to effect.description,
            "tags" to effect.tags,
            "createdDate" to FloatMath.formatDate(effect.createdDate),
            "modifiedDate" to FloatMath.formatDate(effect.modifiedDate),
            "effectDataInfo" to JsonCodec.decode(effect.effectDataInfoJson),
            "effectArray" to JsonCodec.decode(effect.effectArrayJson),
            "effectOrder" to effect.effectOrder
        )
    }

    /**
     * Uses the same keys and date formatting as effectToMap but drops the two decoded JSON
     * entries, so no decoding happens here.
     */
    fun effectWithoutDataToMap(effectWithoutData: EffectWithoutData): Map<String, Any?> {
        return mapOf(
            "effectId" to effectWithoutData.effectId,
            "serverEffectCode" to effectWithoutData.serverEffectCode,
            "serverUserCode" to effectWithoutData.serverUserCode,
            "name" to effectWithoutData.name,
            "author" to effectWithoutData.author,
            "description" to effectWithoutData.description,
            "tags" to effectWithoutData.tags,
            "createdDate" to FloatMath.formatDate(effectWithoutData.createdDate),
            "modifiedDate" to FloatMath.formatDate(effectWithoutData.modifiedDate),
            "effectOrder" to effectWithoutData.effectOrder
        )
    }

    /**
     * Built once, when EffectMapper is first used.
     */
    val defaultTimeouts = TimeoutConfig(20000, 20001, 7)
}
