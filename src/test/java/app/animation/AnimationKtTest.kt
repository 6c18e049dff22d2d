/*
 * Checks flingDecay and flingSpring against an AnimationScope that either takes every delta whole
 * or stops at a wall. It also checks the results signedLimit gives for positive, negative and zero
 * limits.
 */
package app.animation

import gestures.AnimationScope
import kotlinx.coroutines.runBlocking
import motion.AnimationConfig
import motion.AnimationSpec
import motion.AnimationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnimationKtTest {
    @Test
    fun flingsUpToTheTargetAndLeavesWhatAWallStops() = runBlocking {
        val steps = ArrayList<Float>()
        // Consumes each delta whole, so the steps add up to the full 100-unit target and no offset
        // remains.
        val free = AnimationScope { it }
        val decayed = free.flingDecay(100f, AnimationState(0f, 2000f), AnimationConfig()) { steps.add(it) }
        assertEquals(0f, decayed.remainingOffset, 0.001f)
        assertEquals(100f, steps.sum(), 0.001f)

        var room = 30f
        // Takes at most 30 units in total; once room reaches 0, every later delta is consumed as
        // 0. The result must keep a remaining offset strictly between 0 and 70.
        val wall = AnimationScope { delta -> delta.coerceAtMost(room).also { room -= it } }
        val stopped = wall.flingDecay(100f, AnimationState(0f, 2000f), AnimationConfig()) { }
        assertTrue(stopped.remainingOffset > 0f && stopped.remainingOffset < 70f)

        // The spring reaching 50 from 0 with a free scope must also leave nothing remaining.
        val sprung = free.flingSpring(50f, 50f, AnimationState(0f, 800f), AnimationSpec(100)) { }
        assertEquals(0f, sprung.remainingOffset, 0.001f)

        // Expected cases: 500 against 400 gives 400, -500 against -400 gives -400, and 5 against a
        // limit of 0 gives 0.
        assertEquals(400f, signedLimit(500f, 400f))
        assertEquals(-400f, signedLimit(-500f, -400f))
        assertEquals(0f, signedLimit(5f, 0f))
    }
}
