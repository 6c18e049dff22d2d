/*
 * Forwards each impression from the mediation SDK to a LevelPlay listener, wrapping the
 * impression's data map in a LevelPlayImpressionData. Equality and hashing use only the wrapped
 * listener, so two adapters around the same listener count as one in sets and as map keys.
 */
package com.ironsource

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

class LevelPlayImpressionDataAdapter(val levelPlayListener: LevelPlayImpressionDataListener) :
    ImpressionDataListener {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LevelPlayImpressionDataAdapter) return false

        return this.levelPlayListener == other.levelPlayListener
    }

    override fun hashCode(): Int {
        return levelPlayListener.hashCode()
    }

    override fun onImpressionSuccess(impressionData: ImpressionData) {
        // If allData is null, the impression is dropped and the listener is not called.
        impressionData.allData?.let { levelPlayListener.onImpressionSuccess(LevelPlayImpressionData(it)) }
    }
}
