/*
 * Drives one SetMutation through a local apply and then a commit on the same MutableDocument, so
 * the commit step starts from the state the local write left. Locally the data is written but the
 * version stays SnapshotVersion.NONE. Then applyTo with a Change carrying version 9 sets that
 * version and the full value.
 */
package app.mutation

import app.model.DocumentData
import app.model.MutableDocument
import app.model.MutationContext
import app.model.SnapshotVersion
import app.time.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SetMutationTest {
    private val key = MutationContext("effects/e1")
    private val value = DocumentData(mapOf("name" to "Hall", "bands" to mapOf("low" to 3)))

    @Test
    fun setsTheDocumentLocallyThenOnCommit() {
        val document = MutableDocument(key)
        val previous = MutationResult(setOf("name"))
        val mustExist = SetMutation(key, value, Precondition(null, true), emptyList<Any>())
        // With Precondition(null, true) on a fresh document, apply hands back the very same
        // previous result and writes nothing.
        assertSame(previous, mustExist.apply(document, previous, Timestamp(5, 0)))
        assertFalse(document.isFoundDocument)

        val mutation = SetMutation(key, value, Precondition.NONE, emptyList<Any>())
        assertNull(mutation.apply(document, previous, Timestamp(5, 0)))
        assertEquals(3, document.data.get("bands.low"))
        // The document state is 1 after the local write and 2 after the commit.
        assertEquals(1, document.documentState)
        assertEquals(SnapshotVersion.NONE, document.version)

        val committed = SnapshotVersion(Timestamp(9, 0))
        mutation.applyTo(document, Change(committed, emptyList()))
        assertEquals(value, document.data)
        assertEquals(committed, document.version)
        assertEquals(2, document.documentState)
    }
}
