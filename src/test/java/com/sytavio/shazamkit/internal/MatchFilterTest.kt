/*
 * Checks the frequency-skew match filter. Each track carries a measured skew and, optionally,
 * sh_frequencySkewRanges. The filter keeps a track that has no ranges or whose skew falls inside
 * one of its ranges, and it keeps the tracks in their original order.
 */
package com.sytavio.shazamkit.internal

import api.MatchFound
import api.MediaItem
import com.sytavio.shazamkit.internal.injector.session.streaming.frequencyskew.FrequencySkewedMatchFilterInjector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import w6.MatchedTrack
import w6.MatchedTrackSource

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MatchFilterTest {

    @Test
    fun dropsTracksPlayedAtAFrequencySkewTheyDoNotAllow() {
        val signature = ShazamTestAudio.signature(ShazamTestAudio.pcm(1.0, seed = 40))
        // ranges is written as "lo,hi;lo,hi" and split into a list of [lo, hi] pairs of doubles.
        // null leaves the key out of the media item.
        fun track(title: String, skew: Double, ranges: String?) = MatchedTrack(
            0f, null, 0f, signature.timestamp,
            MatchedTrackSource(skew, MediaItem(listOfNotNull("sh_title" to title, ranges?.let {
                "sh_frequencySkewRanges" to it.split(";").map { r -> r.split(",").map(String::toDouble) }
            }).toMap()))
        )
        val filter = FrequencySkewedMatchFilterInjector.frequencySkewedMatchFilter()

        val mixed = MatchFound(
            listOf(track("Pitched", 0.05, "-0.01,0.01"), track("Any", 0.05, null), track("Allowed", 0.05, "0.04,0.06")),
            signature
        )
        // 0.05 lies outside [-0.01, 0.01] but inside [0.04, 0.06], so only Pitched is dropped.
        assertEquals(listOf("Any", "Allowed"), filter(mixed).matches.map { it.title })

        // When no track is allowed, the match keeps only the first one's skews, without its media item.
        val none = filter(MatchFound(listOf(track("Pitched", 0.05, "-0.01,0.01;0.1,0.2")), signature)).matches.single()
        // Neither [-0.01, 0.01] nor [0.1, 0.2] holds 0.05.
        assertNull(none.title)
        assertEquals(0.05, none.frequencySkew!!, 1e-9)
    }
}
