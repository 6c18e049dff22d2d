/*
 * Runs TaskDispatcher with several case numbers against inputs built by the test and checks what
 * each case returns. Case 19 delivers queued values to their callbacks, case 13 groups entries by
 * key, case 28 joins three integers into one BigInteger and case 20 lists the roots of a class
 * loader. Each dispatcher is built from an input and a number and run once through invoke. Results
 * come back as Any and are cast to the type the case yields.
 */
package app.dispatch

import java.io.File
import java.math.BigInteger
import java.net.URLClassLoader
import java.util.jar.JarOutputStream
import java.util.jar.Manifest
import java.util.zip.ZipEntry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TaskDispatcherTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun deliversChangedScopesGroupsEntriesAndJoinsWords() {
        val observer = Y.w_2()
        val seenA = ArrayList<Any?>()
        val seenB = ArrayList<Any?>()
        val mapA = Y.v_2 { seenA.add(it) }
        val mapB = Y.v_2 { seenB.add(it) }
        observer.f.add(mapA)
        observer.f.add(mapB)
        (1..5).forEach { mapA.g.add("a$it") }
        observer.post(mapB, "late")
        // The first run hands mapA the five values added to its g and mapB the one posted to it;
        // seenA is compared as a set, so the order of delivery is not checked.
        TaskDispatcher(observer, 19).invoke()
        assertEquals((1..5).map { "a$it" }.toSet(), seenA.toSet())
        assertEquals(listOf("late"), seenB)
        // A second run over the same observer adds nothing to seenA, so values already delivered
        // are not delivered again.
        TaskDispatcher(observer, 19).invoke()
        assertEquals(5, seenA.size)

        val first = O.T_2("content", null)
        val keyed = O.T_2("content", 7)
        val again = O.T_2("content", null)
        val grouped = (TaskDispatcher(O.p0_2(listOf(first, keyed, again)), 13).invoke() as O.d0_2).map
        // The keys sit in b and the values in c at matching indices; null slots are skipped, so
        // only filled pairs reach the map.
        val byKey = grouped.b.indices.filter { grouped.b[it] != null }.associate { grouped.b[it] to grouped.c[it] }
        // Entries whose second field is null group under the plain string, so first and again
        // share one list, while keyed lands under O.S_2("content", 7).
        assertEquals(mapOf("content" to mutableListOf(first, again), O.S_2("content", 7) to keyed), byKey)

        val joined = TaskDispatcher(u3.j(1, 2, 3), 28).invoke() as BigInteger
        // Each word takes 32 bits, with the first one most significant: 1·2^64 + 2·2^32 + 3 =
        // 18446744082299486211.
        assertEquals(BigInteger.ONE.shiftLeft(64) + BigInteger.TWO.shiftLeft(32) + BigInteger.valueOf(3), joined)
    }

    @Test
    fun findsDirectoryAndJarRootsOfAClassLoader() {
        val dir = folder.newFolder("classes")
        val jar = folder.root.resolve("lib.jar")
        // The jar holds a manifest, one resource and one class entry, and each entry is written
        // with its own name as content.
        JarOutputStream(jar.outputStream(), Manifest().apply { mainAttributes.putValue("Manifest-Version", "1.0") }).use { out ->
            for (name in listOf("res/a.txt", "B.class")) {
                out.putNextEntry(ZipEntry(name))
                out.write(name.toByteArray())
                out.closeEntry()
            }
        }
        val loader = URLClassLoader(arrayOf(dir.toURI().toURL(), jar.toURI().toURL()), null)
        val roots = TaskDispatcher(b9.e_2(loader), 20).invoke() as List<*>
        val zipRoot = roots.map { it as Pair<*, *> }.first { it.first is a9.M_2 }
        val names = (zipRoot.first as a9.M_2).entries.keys.map { it.toString() }
        // Resources and the manifest are listed from the jar's root, each with a leading slash.
        assertTrue(names.containsAll(listOf("/res/a.txt", "/META-INF/MANIFEST.MF")))
        // Entries ending in .class are left out of the jar's listing.
        assertTrue("/B.class" !in names)
        // The directory root comes last; comparing canonical paths lets differently spelled paths
        // to the same folder match.
        assertEquals(File(dir.path).canonicalPath, File(roots.map { it as Pair<*, *> }.last().second.toString()).canonicalPath)
    }
}
