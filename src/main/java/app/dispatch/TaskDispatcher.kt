/*
 * Packs many unrelated zero-argument actions into one Function0, where invoke switches on kind,
 * casts payload to the type that branch expects and runs one step. Each branch returns Unit, a
 * Boolean or the object it builds. A payload whose type does not match its kind fails with
 * ClassCastException, so the two fields must be set as a pair. Two of the longer branches are
 * moved into private helpers. The jar branch holds an inline parser that finds a ZIP archive's
 * central directory and lists its entries.
 */
package app.dispatch

import C.L_2
import C.T_2
import C.o_2

import O.D0_2
import O.a0_2
import O.a1_2
import O.d0_2
import O.e0_2
import O.m0_2
import O.p0_2
import O.x0_2

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.URI
import java.security.cert.X509Certificate
import java.util.concurrent.CancellationException

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import n8.V_2

import p1.Y_2

class TaskDispatcher(@JvmField val payload: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Always builds kind 12, whose branch throws NullPointerException as soon as invoke runs.
     */
    constructor(value: O.s_2, other: a0_2) : this(value, 12)

    // Delivers pending change sets to each registered scope, repeating while more changes arrive.
    private fun dispatchPendingChanges(): Any {
        // The whole pass runs again each time Y.w_2.a(payload) returns true once the lock has been
        // released.
        do {
            val observer = payload as Y.w_2
            // The lock is the scope list f itself, and Java monitors are reentrant, so flag c is
            // what makes a nested call on the same thread skip delivery instead of re-entering the
            // loop.
            synchronized(observer.f) {
                if (!observer.c) {
                    observer.c = true
                    try {
                        val scopes = observer.f
                        val count = scopes.c
                        if (count > 0) {
                            val content = scopes.a
                            var scopeIndex = 0
                            do {
                                val scope = content[scopeIndex] as Y.v_2
                                val changes = scope.g
                                val elements = changes.b
                                val metadata = changes.a
                                // Metadata is read in 8-byte words; with fewer than two words
                                // lastGroup is negative, and the scope's only step is the
                                // changes.b() call.
                                val lastGroup = metadata.size - 2
                                if (lastGroup >= 0) {
                                    var group = 0
                                    while (true) {
                                        var word = metadata[group]
                                        if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                                            // Worked example: when group is below lastGroup the
                                            // difference is negative, its inverse is non-negative
                                            // and ushr 31 gives 0, so 8 slots are scanned. When
                                            // group equals lastGroup, inv gives -1 and ushr 31
                                            // gives 1, so 7 slots are scanned.
                                            val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                            for (slot in 0 until slots) {
                                                // Each byte of the word describes one slot, and only
                                                // a byte below 128 sends its element to the scope's
                                                // callback a.
                                                if ((word and 0xffL) < 128L) {
                                                    val element = elements[(group shl 3) + slot]
                                                    scope.a.invoke(element)
                                                }
                                                // Shifts the next slot's byte into the low eight
                                                // bits.
                                                word = word shr 8
                                            }
                                            // Only the final group has 7 slots, so this break ends
                                            // the scan there.
                                            if (slots != 8) {
                                                break
                                            }
                                        }
                                        if (group == lastGroup) {
                                            break
                                        }
                                        group++
                                    }
                                }
                                // Runs once for each scope after its elements are delivered, even
                                // when it delivered none.
                                changes.b()
                                scopeIndex++
                            } while (scopeIndex < count)
                        }
                    } finally {
                        // Cleared in finally, so an exception from a callback cannot leave later
                        // calls skipping delivery.
                        observer.c = false
                    }
                }
            }
        } while (Y.w_2.a(payload as Y.w_2))
        return Unit
    }

    // Drops the file's absolute path from the shared registry.
    private fun removeFilePath(): Any {
        val lock = Y_2.e
        val file = payload as File
        // The registry is guarded by the shared lock Y_2.e, so removal is serialized with any
        // other code that synchronizes on it.
        synchronized(lock) {
            Y_2.d.remove(file.absolutePath)
        }
        return Unit
    }

    /**
     * Any kind above 28 falls through to the layout branch at the end.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> L_2(payload as X.j, Unit)
        1 -> {
            val toggle = payload as F.b_2
            toggle.I.invoke(!toggle.H)
            Unit
        }
        2 -> {
            // A null payload yields null instead of a cast failure.
            val state: a1_2? = payload as e0_2?
            state?.value as List<*>?
        }
        3 -> payload as F0.e_2
        4 -> {
            val source = payload as Q0.h_2
            Q0.g_2(a.a_2.a(source.a, source.b))
        }
        5 -> {
            val node = payload as I.h_2
            // Clears the node's field before the three x0.f_2 calls, which run in the order o, n,
            // m; kind 6 repeats this for I.k_2.
            node.C = null
            x0.f_2.o(node)
            x0.f_2.n(node)
            x0.f_2.m(node)
            true
        }
        6 -> {
            val node = payload as I.k_2
            node.y = null
            x0.f_2.o(node)
            x0.f_2.n(node)
            x0.f_2.m(node)
            true
        }
        7 -> {
            val holder = payload as K.a_2
            holder.j.value = !(holder.j.value as Boolean)
            Unit
        }
        8 -> {
            x0.f_2.m(payload as K.b_2)
            Unit
        }
        9 -> ((payload as N3.f_2).b as View).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Passing false for fullEditor asks BaseInputConnection for a connection that is not a
        // full editor.
        10 -> BaseInputConnection((payload as K0.e_2).a, false)
        11 -> (payload as Q0.b_2).Y(125)
        12 -> throw NullPointerException()
        13 -> {
            val source = payload as p0_2
            val grouped = t.z_2(source.a.size)
            val entries = source.a
            val count = entries.size
            for (i in 0 until count) {
                val entry = entries[i] as O.T_2
                var value: Any? = entry
                // Entries that share a and have a non-null b are grouped under the pair of both
                // values; otherwise a alone is the key.
                val key: Any = if (entry.b != null) O.S_2(entry.a, entry.b) else entry.a
                // d returns the key's slot, or the bitwise inverse of its insertion slot when the
                // key is absent, so a negative index means a new key.
                val index = grouped.d(key)
                val absent = index < 0
                val existing = if (absent) null else grouped.c[index]
                // Three entries with the same key end up as follows: the first entry is stored
                // alone, the second turns it into a two-element list, and the third is appended to
                // that list.
                if (existing != null) {
                    value = if (existing is MutableList<*>) {
                        @Suppress("UNCHECKED_CAST")
                        (existing as MutableList<Any?>).add(value)
                        existing
                    } else {
                        mutableListOf(existing, value)
                    }
                }
                if (absent) {
                    // Inverting the negative index gives back the insertion slot.
                    val slot = index.inv()
                    grouped.b[slot] = key
                    grouped.c[slot] = value
                } else {
                    grouped.c[index] = value
                }
            }
            d0_2(grouped)
        }
        14 -> {
            val recomposer = payload as D0_2
            val awaiter = synchronized(recomposer.b) {
                val pending = recomposer.y()
                // At or below ShuttingDown the awaiter already taken by y() is dropped, and a
                // CancellationException with recomposer.d as its cause is thrown instead.
                if ((recomposer.r.value as x0_2).compareTo(x0_2.ShuttingDown) <= 0) {
                    throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        .apply { initCause(recomposer.d) }
                }
                pending
            }
            // Resumed after leaving the synchronized block, so the continuation does not run while
            // lock b is held; null means nothing was waiting.
            awaiter?.resumeWith(Unit)
            Unit
        }
        15 -> {
            val brush = payload as O0.b_2
            val sizeState: m0_2 = brush.c
            // A shader is made only when the stored size differs from the fixed constant and
            // g0.f_2.e returns false for it; otherwise null is returned.
            if ((sizeState.value as g0.f_2).a != 9205357640488583168L && !g0.f_2.e((sizeState.value as g0.f_2).a)) {
                brush.a.createShader_uvyYCjk((sizeState.value as g0.f_2).a)
            } else {
                null
            }
        }
        16 -> {
            // The !! throws NullPointerException when e is null, and the map throws
            // ClassCastException for any element that is not an X509Certificate.
            val handshake = (payload as Q8.k_2).e!!
            (handshake.a() as Iterable<*>).map { it as X509Certificate }
        }
        17 -> payload
        18 -> {
            val holder = payload as X.b_2
            val owner = holder.a
            // Throws IllegalArgumentException with this message while d is still null.
            val value = requireNotNull(holder.d) { "Value should be initialized" }
            owner.h(holder, value)
        }
        19 -> dispatchPendingChanges()
        20 -> {
            val resources = payload as b9.e_2
            val classLoader = resources.b
            val fileSystem = resources.c
            // Only file: URLs from the classpath become directory roots, each paired with the same
            // fileSystem.
            val directoryRoots = classLoader.getResources("").toList().mapNotNull { url ->
                if (url.protocol == "file") Pair(fileSystem, w7.c_2.w(File(url.toURI()))) else null
            }
            val jarRoots = classLoader.getResources("META-INF/MANIFEST.MF").toList().mapNotNull { url ->
                val path = url.toString()
                if (path.startsWith("jar:file:")) {
                    val bangIndex = path.lastIndexOf("!")
                    if (bangIndex != -1) {
                        // Worked example: "jar:file:/app/lib.jar!/META-INF/MANIFEST.MF" loses its
                        // four-character "jar:" prefix and everything from the last "!", leaving
                        // "file:/app/lib.jar".
                        val jarPath = w7.c_2.w(File(URI.create(path.substring(4, bangIndex))))
                        val zipFileSystem = fileSystem.f(jarPath).use { fileHandle ->
                            // Scan backwards for the end of central directory record.
                            var scanOffset = fileHandle.d() - 22
                            // The record parsed below has a fixed part of 22 bytes (a 4-byte
                            // signature, four shorts, 4 skipped bytes, an int and a short), so a
                            // smaller file cannot hold one.
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + fileHandle.d())
                            }
                            // The comment length is an unsigned 16-bit field, so the search goes
                            // back at most 65536 bytes from the first candidate, never below
                            // offset 0.
                            val stopOffset = Math.max(scanOffset - 65536L, 0L)
                            lateinit var record: T_2
                            var commentLength = 0
                            while (true) {
                                val source = l9.b_2.k(fileHandle.h(scanOffset))
                                try {
                                    if (source.readIntLe() == 101010256) {
                                        // Shorts are masked with 0xffff so values of 32768 and
                                        // above are not read as negative.
                                        val diskNumber = source.readShortLe().toInt() and 0xffff
                                        val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                        val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                        // Archives split over several disks are rejected: both
                                        // counts must match and both disk numbers must be 0.
                                        if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        source.skip(4L)
                                        // Masked to read the 32-bit offset as unsigned.
                                        val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                        commentLength = source.readShortLe().toInt() and 0xffff
                                        record = T_2(entryCount, centralDirectoryOffset, commentLength)
                                        // The comment is read only to consume it; its length is
                                        // already kept in the record.
                                        source.readUtf8(commentLength.toLong())
                                        break
                                    }
                                } finally {
                                    source.close()
                                }
                                // Steps back one byte at a time until the signature matches or
                                // stopOffset is passed.
                                scanOffset += -1L
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }
                            var entryIndex = 0L
                            // When the 20 bytes just before the record start with the locator
                            // signature, they point to a 64-bit record. That record's entry count
                            // and directory offset replace the ones read above, and commentLength
                            // is carried over.
                            val locatorOffset = scanOffset - 20
                            if (locatorOffset > 0L) {
                                l9.b_2.k(fileHandle.h(locatorOffset)).use { locator ->
                                    if (locator.readIntLe() == 117853008) {
                                        val diskWithCentralDir = locator.readIntLe()
                                        val zip64RecordOffset = locator.readLongLe()
                                        // The locator must report exactly one disk, with the
                                        // directory on disk 0.
                                        if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        l9.b_2.k(fileHandle.h(zip64RecordOffset)).use { zip64Source ->
                                            val signature = zip64Source.readIntLe()
                                            if (signature != 101075792) {
                                                throw IOException(
                                                    "bad zip: expected " + b9.b_2.c(101075792) + " but was " + b9.b_2.c(signature)
                                                )
                                            }
                                            zip64Source.skip(12L)
                                            val diskNumber = zip64Source.readIntLe()
                                            val diskWithDirectory = zip64Source.readIntLe()
                                            val entryCount = zip64Source.readLongLe()
                                            if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithDirectory != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            zip64Source.skip(8L)
                                            val centralDirectoryOffset = zip64Source.readLongLe()
                                            record = T_2(entryCount, centralDirectoryOffset, commentLength)
                                        }
                                    }
                                }
                            }
                            val centralDirectoryOffset = record.b
                            val entries = ArrayList<b9.f_2>()
                            l9.b_2.k(fileHandle.h(centralDirectoryOffset)).use { directorySource ->
                                val entryCount = record.a
                                while (entryIndex < entryCount) {
                                    val entry = b9.b_2.d(directorySource)
                                    // Every local header must lie before the central directory;
                                    // one that does not aborts the whole jar.
                                    if (entry.g >= centralDirectoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    // Only entries for which w7.c_2.o(entry.a) returns true are
                                    // kept.
                                    if (w7.c_2.o(entry.a)) {
                                        entries.add(entry)
                                    }
                                    entryIndex += 1L
                                }
                            }
                            // The use block closes the file handle when this lambda returns, after
                            // all entries have been read.
                            a9.M_2(jarPath, fileSystem, b9.b_2.b(entries))
                        }
                        Pair(zipFileSystem, b9.e_2.e)
                    } else null
                } else null
            }
            // Jar roots come before directory roots in the returned list.
            jarRoots + directoryRoots
        }
        21 -> {
            val entry = payload as J4.d_2
            val key = entry.b()
            (entry.a as e3.m_2).d(key)
        }
        22 -> {
            val module = payload as j8.e_2
            val descriptor = a.a_2.h("kotlinx.serialization.Polymorphic", l8.c_2.j, arrayOf<l8.g_2>(), o_2(module, 24))
            l8.b_2(descriptor, module.a)
        }
        23 -> {
            val config = payload as k3.f_2
            val callback = config.c
            val name = config.b
            val context = config.a
            // With a non-null name and flag d set, the database file goes under noBackupFilesDir;
            // otherwise the name is passed on unchanged.
            val helper: SQLiteOpenHelper = if (config.b != null && config.d) {
                val absolutePath = File(context.noBackupFilesDir, name).absolutePath
                k3.e_2(context, absolutePath, k3.b_2(), callback)
            } else {
                k3.e_2(context, name, k3.b_2(), callback)
            }
            // Write-ahead logging follows config.f and is set before the helper is returned.
            helper.setWriteAheadLoggingEnabled(config.f)
            helper
        }
        24 -> {
            val descriptor = payload as l8.h_2
            V_2.e(descriptor, descriptor.k)
        }
        25 -> removeFilePath()
        26 -> (payload as q0.d_2).c as kotlinx.coroutines.CoroutineScope
        27 -> (payload as q0.g_2).t0()
        28 -> {
            val parts = payload as u3.j
            // Worked example: a=1, b=2, c=3 gives 1 shifted to 2^32, OR 2, shifted again to 2^64 +
            // 2^33, OR 3, which is 2^64 + 2·2^32 + 3.
            BigInteger.valueOf(parts.a.toLong()).shiftLeft(32).or(BigInteger.valueOf(parts.b.toLong())).shiftLeft(32)
                .or(BigInteger.valueOf(parts.c.toLong()))
        }
        else -> {
            val state = (payload as v0.V_2).a()
            val layoutNode = state.a
            val size = layoutNode.p().size
            // Only when the stored count n differs from the size of layoutNode.p() is every entry
            // in f flagged; then x0.D_2.S is called unless x_3.d is already set.
            if (state.n != size) {
                for (entry in state.f.entries) {
                    (entry.value as v0.t_2).d = true
                }
                if (!layoutNode.x_3.d) {
                    x0.D_2.S(layoutNode, false, 7)
                }
            }
            Unit
        }
    }
}
