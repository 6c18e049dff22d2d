/*
 * Collects unrelated static helpers in the companion of an abstract base class. Every open
 * operation on that base throws UnsupportedOperationException until a subclass overrides it, and
 * typeId 26 switches hashCode and toString to the simple class name. The helpers work
 * independently except for a few pairs: xorEqualLength delegates to xorBytesWithOffsets, the two
 * Parcel extensions share a 1/0 presence marker, and createNodeInfo and findFocusableNode run the
 * same node-chain walk. Shared mutable state lives only in companion fields: a lazily built call
 * descriptor guarded by double-checked locking, and a flag that turns off layout suppression once
 * the platform lacks it.
 */
package app.cache.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.TreeSet
import java.util.regex.Matcher
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import okio.ByteString.Companion.encodeUtf8

/**
 * typeId is fixed at construction and changes behaviour only in hashCode and toString; any value
 * other than 26 keeps the Object defaults.
 */
abstract class CoreHelpers(@JvmField val typeId: Int) {

    /**
     * With typeId 26, two instances of the same class hash alike because the hash comes from the
     * simple class name, while equals is not overridden here and stays identity-based.
     */
    override fun hashCode(): Int = when (typeId) {
        26 -> toString().hashCode()
        else -> super.hashCode()
    }

    override fun toString(): String = when (typeId) {
        // simpleName is null for anonymous classes, so an anonymous subclass with typeId 26 throws
        // NullPointerException from toString, and therefore from hashCode too.
        26 -> this::class.simpleName!!
        else -> super.toString()
    }

    /**
     * Every open method from here to createManager throws UnsupportedOperationException unless a
     * subclass overrides it, so callers may invoke only the ones their concrete subclass
     * implements.
     */
    open fun createComponent(): E5.F_2 = throw UnsupportedOperationException()

    open fun createService(): E5.G_2 = throw UnsupportedOperationException()

    open fun createConnection(): E5.c0_2 = throw UnsupportedOperationException()

    open fun isSupported(): Boolean = throw UnsupportedOperationException()

    open fun linkWaiter(waiter: U0.f_2, next: U0.f_2?) { throw UnsupportedOperationException() }

    open fun setWaiterThread(waiter: U0.f_2, thread: Thread?) { throw UnsupportedOperationException() }

    open fun submitTask(name: String, task: J5.p_2): Any? = throw UnsupportedOperationException()

    open fun postTask(name: String, runnable: Runnable) { throw UnsupportedOperationException() }

    open fun start() { throw UnsupportedOperationException() }

    open fun stop() { throw UnsupportedOperationException() }

    open fun compareAndSetListener(future: U0.g_2, expected: U0.c_2?, update: U0.c_2?): Boolean = throw UnsupportedOperationException()

    open fun compareAndSetValue(future: U0.g_2, expected: Any?, update: Any?): Boolean = throw UnsupportedOperationException()

    open fun compareAndSetWaiter(future: U0.g_2, expected: U0.f_2?, update: U0.f_2?): Boolean = throw UnsupportedOperationException()

    open fun current(): m9.K_2 = throw UnsupportedOperationException()

    open fun createAdapter(config: A5.d_2): E5.a_2 = throw UnsupportedOperationException()

    open fun createHandler(config: A5.d_2): E5.f_2 = throw UnsupportedOperationException()

    open fun createController(config: A5.d_2, handler: E5.f_2): E5.A_2 = throw UnsupportedOperationException()

    open fun createManager(): E5.B_2 = throw UnsupportedOperationException()

    companion object Helpers {

        // Each descriptor field is volatile so that a value written inside the lock is seen fully
        // built by threads that read it without taking the lock.
        @Volatile
        @JvmField
        var firstMethodDescriptor: m7.g0_2? = null

        @Volatile
        @JvmField
        var secondMethodDescriptor: m7.g0_2? = null

        @Volatile
        @JvmField
        var runAggregationQueryDescriptor: m7.g0_2? = null

        @Volatile
        @JvmField
        var fourthMethodDescriptor: m7.g0_2? = null

        @Volatile
        @JvmField
        var fifthMethodDescriptor: m7.g0_2? = null

        const val NONE_FLAG: Int = 0

        @JvmField
        var sSuppressFlag: Boolean? = null

        // Starts true and is only ever set to false, by setLayoutSuppressed when the call fails
        // with NoSuchMethodError; after that, calls below API 29 do nothing for the rest of the
        // process.
        @JvmField
        var layoutSuppressSupported = true

        // Builds the descriptor at most once. The unlocked read skips the lock on the common path,
        // and the second read inside the lock stops two threads that both saw null from building
        // it twice.
        @JvmStatic fun runAggregationQueryMethod(): m7.g0_2 {
            var existing: m7.g0_2? = runAggregationQueryDescriptor
            if (existing == null) {
                synchronized(CoreHelpers::class.java) {
                    existing = runAggregationQueryDescriptor
                    if (existing == null) {
                        val builder: E5.r_2 = m7.g0_2.b()
                        // Marks the descriptor with the SERVER_STREAMING kind; the service and
                        // method strings on the next line are passed to m7.g0_2.a and the result
                        // is stored in builder.e.
                        builder.d = m7.f0_2.SERVER_STREAMING
                        builder.e = m7.g0_2.a("google.firestore.v1.Firestore", "RunAggregationQuery")
                        builder.a = true
                        builder.b = t7.b_2(u0.d())
                        builder.c = t7.b_2(x0_2.b())
                        existing = builder.d()
                        // The field is assigned only after every builder field is set, so readers
                        // never see a partly configured value.
                        runAggregationQueryDescriptor = existing
                    }
                }
            }
            return existing!!
        }

        // ACTION_DOWN maps to 2 and ACTION_UP to 1; any other action, such as ACTION_MULTIPLE,
        // maps to 0.
        @JvmStatic fun keyActionType(event: KeyEvent): Int = when (event.action) {
            KeyEvent.ACTION_DOWN -> 2
            KeyEvent.ACTION_UP -> 1
            else -> 0
        }

        // UTF-8 continuation bytes 0x80..0xBF are -128..-65 as signed bytes, so 0xBF (-65) gives
        // false and 0xC0 (-64) or any ASCII byte gives true.
        @JvmStatic fun isNotUtf8ContinuationByte(b: Byte): Boolean = b > -65

        // Feeds the whole URL string, including query and fragment, as UTF-8 into MD5 and returns
        // the digest as 32 lowercase hex characters.
        @JvmStatic fun urlMd5Hash(url: okhttp3.HttpUrl): String = url.toString().encodeUtf8().md5().hex()

        // Linear interpolation: fraction 0 gives a and 1 gives b. For example, a=10, b=20,
        // fraction=0.25 gives 7.5 + 5 = 12.5. Fractions outside 0..1 extrapolate.
        @JvmStatic fun lerp(a: Float, b: Float, fraction: Float): Float = a * (1 - fraction) + b * fraction

        // Reads a non-negative decimal integer that must fill its line exactly, such as "42\n"
        // giving 42, and leaves the source positioned after the newline.
        @JvmStatic fun readStrictInt(byteString: okio.BufferedSource): Int {
            try {
                val result = byteString.readDecimalLong()
                val line: String =
                    byteString.readUtf8LineStrict(java.lang.Long.MAX_VALUE)
                // Trailing text such as "42x" is rejected with both parts in the message, and
                // values outside 0..Int.MAX_VALUE fail here before the narrowing toInt.
                if (result < 0L || result > Integer.MAX_VALUE || !line.isEmpty()) {
                    throw IOException("expected an int but was \"$result$line\"")
                }
                return result.toInt()
            } catch (nbe: NumberFormatException) {
                throw IOException(nbe.message)
            }
        }

        // size is the exclusive end index, not a count: start=2, size=5 clears indices 2, 3 and 4,
        // and start >= size clears nothing.
        @JvmStatic fun fillNulls(array: Array<Any?>, start: Int, size: Int) {
            for (i in start..<size) {
                array[i] = null
            }
        }

        // Swaps the byte order of a 32-bit value. 0x11223344 becomes 0x11 | 0x2200 | 0x330000 |
        // 0x44000000 = 0x44332211.
        @JvmStatic fun reverseBytes(i: Int): Int {
            val xff00 = 0x0000FF00
            val xff0000 = 0x00FF0000
            return i ushr 24 or (i ushr 8 and xff00) or (i shl 8 and xff0000) or (i shl 24)
        }

        // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2; the fields a, b,
        // c and d are passed in that order.
        @JvmStatic fun toRoundedRect(rect: g0.d_2): Q0.h_2 = Q0.h_2(
            Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d)
        )

        // A new Handler is made per call, and the zero delay still queues the runnable behind
        // pending main-thread messages, so it never runs synchronously, even when called on the
        // main thread.
        @JvmStatic fun postToMainThread(runnable: Runnable) {
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }

        // Resolves a value for a KType in stages: a direct lookup chosen by nullability and by
        // whether type arguments exist, then a fallback through context or through the argument
        // results. Returns null when nothing resolves.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic fun convertKotlinType(
            context: g5.l_2,
            inputType: kotlin.reflect.KType,
            reified: Boolean
        ): j8.b_2<Any?>? {
            val classifierFlags = n8.V_2.f(inputType)
            // Throws ClassCastException for any KType implementation other than TypeReference.
            val typeReference = inputType as kotlin.jvm.internal.TypeReference
            val isMarkedNullable = typeReference.isMarkedNullable
            // Each type argument must carry a concrete type; a star projection has none and aborts
            // the whole call with IllegalArgumentException.
            val arguments = (typeReference.arguments as Iterable<kotlin.reflect.KTypeProjection>).map { projection ->
                projection.type
                    ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $inputType")
            }
            val typeInfo = if (arguments.isEmpty()) {
                if (!isMarkedNullable) j8.j.a.r(classifierFlags) else j8.j.b.r(classifierFlags)
            } else {
                val result = if (!isMarkedNullable) {
                    j8.j.c.k(classifierFlags, arguments)
                } else {
                    j8.j.d.k(classifierFlags, arguments)
                }
                // A failed lookup with arguments behaves differently by mode: when reified it
                // becomes null and falls through to the fallback below, otherwise the function
                // returns null at once.
                if (reified) result.getOrNull() else result.getOrElse { return null }
            }
            if (typeInfo != null) return typeInfo
            // Without arguments the fallback asks context directly. With arguments it first
            // resolves every argument, returning null if that fails, then tries a.a_2.M before
            // asking context with the resolved arguments.
            val fallback = if (arguments.isEmpty()) {
                context.i(classifierFlags, emptyList()) as j8.b_2<Any?>?
            } else {
                val argumentSerializers = a.a_2.S(context, arguments, reified) ?: return null
                a.a_2.M(classifierFlags, arguments, argumentSerializers) ?: run {
                    context.i(classifierFlags, argumentSerializers) as j8.b_2<Any?>?
                }
            }
            // Only the fallback result is wrapped for nullable types; a value from the direct
            // lookup is returned unwrapped.
            return if (fallback != null) {
                if (isMarkedNullable) P7.a_2.S(fallback) else fallback
            } else {
                null
            }
        }

        // Stores value under a fixed integer key, replacing whatever was stored under that key
        // before, and leaves the view's plain setTag value untouched.
        @JvmStatic fun setViewTagValue(view: View, value: h3.h_2?) {
            view.setTag(2131362337, value)
        }

        // Starts block with receiver as a coroutine on completion's dispatcher by resuming it with
        // Unit.
        @JvmStatic fun startCoroutineWithResumeOnError(
            block: Function2<Any?, Any?, Any?>,
            receiver: Any?,
            completion: kotlin.coroutines.Continuation<Any?>
        ) {
            try {
                val continuation = (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion).intercepted()
                continuation.resumeWith(Result.success(Unit))
            } catch (e: Throwable) {
                // A synchronous failure while creating or starting the coroutine is reported to
                // completion and then rethrown, so the caller sees the same exception.
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        // From API 29 the public suppressLayout is called directly; on older platforms it is tried
        // once and abandoned for good if the method is missing.
        @JvmStatic fun setLayoutSuppressed(viewGroup: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                viewGroup.suppressLayout(suppress)
            } else if (layoutSuppressSupported) {
                val suppressMethodNotFound = try {
                    viewGroup.suppressLayout(suppress)
                    false
                } catch (e: NoSuchMethodError) {
                    true
                }
                if (suppressMethodNotFound) {
                    layoutSuppressSupported = false
                }
            }
        }

        // Gathers the field names listed in every Vary header into a case-insensitive sorted set.
        // For example, "Vary: Accept-Encoding, User-Agent" plus "vary: accept-encoding" yields
        // {Accept-Encoding, User-Agent}.
        @JvmStatic fun varyHeaderFields(headers: okhttp3.Headers): Set<String> {
            var result: MutableSet<String>? = null
            for (i in 0..<headers.size) {
                if ("Vary".equals(headers.name(i), ignoreCase = true)) {
                    val value = headers.value(i)
                    if (result == null) {
                        result = TreeSet(String.CASE_INSENSITIVE_ORDER)
                    }
                    // Entries are trimmed but not filtered, so "*" is kept as a name and an empty
                    // item yields the empty string.
                    for (varyField in value.split(',')) {
                        result.add(varyField.trim())
                    }
                }
            }

            // Headers without Vary return an empty set without allocating.
            return result ?: emptySet()
        }

        // Writes 1 followed by the object, or a lone 0 for null; readNullableParcelable reads the
        // same layout back.
        @JvmStatic fun Parcel.writeNullableParcelable(p: Parcelable?, parcelableFlags: Int) {
            if (p != null) {
                writeInt(1)
                p.writeToParcel(this, parcelableFlags)
            } else {
                writeInt(0)
            }
        }

        // Finds the first node whose kind bits include 8 and that is an x0.k0_2, then builds the
        // result from that node's a_5, mergingEnabled, the layout node and its non-null o().
        @JvmStatic fun createNodeInfo(layoutNode: x0.D_2, mergingEnabled: Boolean): D0.m_2 {
            val head = layoutNode.w_3.f as a0.q_2
            var node: a0.q_2? = head
            var found: a0.q_2? = null
            // Walks the node chain for the first node of kind 8, expanding delegating nodes with a stack.
            if ((head.d and 8) != 0) {
                outer@ while (node != null) {
                    // Only nodes whose own bits c include 8 are searched; d is treated as covering
                    // the rest of the chain, so the loop stops once it lacks bit 8.
                    if ((node.c and 8) != 0) {
                        var current: a0.q_2? = node
                        var stack: Q.d_2<a0.q_2>? = null
                        while (current != null) {
                            if (current is x0.k0_2) {
                                found = current
                                break@outer
                            }
                            // For a delegating node, the children reached through o and then f are
                            // scanned for bit 8. A single match replaces current in place without
                            // using the stack, while two or more push the pending node and every
                            // match.
                            if ((current.c and 8) != 0 && current is x0.m_2) {
                                var delegate: a0.q_2? = current.o
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = Q.d_2(arrayOfNulls<a0.q_2>(16))
                                            }
                                            if (current != null) {
                                                // The first match was already made current, so it is
                                                // pushed here before the second match, and no
                                                // matching child is lost.
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                // With exactly one match the walk continues down into it; with
                                // none or several it proceeds to the stack below.
                                if (count == 1) {
                                    continue
                                }
                            }
                            // current becomes the result of x0.f_2.f on the stack, which may be
                            // null, and the inner walk ends when it is null.
                            current = x0.f_2.f(stack)
                        }
                    }
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.f
                }
            }
            // The !! throws NullPointerException when no node matched, so the layout node must
            // hold one.
            val outerNode: a0.q_2 = found!!.a_5
            val config: D0.i_2 = layoutNode.o()!!
            return D0.m_2(outerNode, mergingEnabled, layoutNode, config)
        }

        // Reads length bytes from x and y and writes their xor to output, advancing all three
        // buffer positions by length.
        @JvmStatic fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
            /** Preconditions. */
            if (length < 0
                || x.remaining() < length
                || y.remaining() < length
                || output.remaining() < length) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor "
                        + "result in out-of-bond accesses.")
            }

            // Example: x bytes 0x0F, 0xF0 and y bytes 0xFF, 0xFF put 0xF0, 0x0F.
            for (i in 0..<length) {
                val xValue: Byte = x.get()
                val yValue: Byte = y.get()
                output.put((xValue.toInt() xor yValue.toInt()).toByte())
            }
        }

        // Any marker other than 0 is treated as present, so this pairs with
        // writeNullableParcelable, which writes 1.
        @JvmStatic fun Parcel.readNullableParcelable(creator: Parcelable.Creator<*>): Any? =
            when (readInt()) {
                0 -> null
                else -> creator.createFromParcel(this)
            }

        @JvmStatic fun xorBytesWithOffsets(x: ByteArray, xOff: Int, yOff: Int, y: ByteArray, length: Int): ByteArray {
            // Writing the checks as size - length < offset avoids the int overflow that offset +
            // length could cause.
            if (length < 0 || x.size - length < xOff || y.size - length < yOff) {
                throw IllegalArgumentException("That combination of buffers, offsets and length to xor "
                        + "result in out-of-bond accesses.")
            }
            val res = ByteArray(length)
            for (outIdx in 0..<length) {
                res[outIdx] = (x[outIdx + xOff].toInt() xor y[outIdx + yOff].toInt()).toByte()
            }
            return res
        }

        // Matcher.find(from) resets the matcher and searches from that index; null means no
        // further match.
        @JvmStatic fun findMatch(matcher: Matcher, from: Int, input: CharSequence): W7.f_2? =
            if (!matcher.find(from)) null else W7.f_2(matcher, input)

        // Both arrays must have the same length, and the full range of each is xored from offset
        // 0.
        @JvmStatic fun xorEqualLength(x: ByteArray, y: ByteArray): ByteArray {
            if (x.size != y.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            return xorBytesWithOffsets(x, 0, 0, y, x.size)
        }

        // Elements are compared with equals; a size mismatch returns false before any element is
        // read, and size 0 with an empty list gives true.
        @JvmStatic fun rangeEqualsList(array: Array<Any?>, start: Int, size: Int, subList: List<*>): Boolean {
            if (subList.size != size) {
                return false
            }
            var i = 0
            while (i < size) {
                if (!(array[start + i] == subList.get(i))) {
                    return false
                }
                i++
            }
            return true
        }

        @JvmStatic fun arrayToString(array: Array<Any?>, start: Int, size: Int, container: Collection<*>): String {
            // Capacity is only an estimate of two brackets plus about three characters per
            // element; the builder grows as needed.
            val builder = StringBuilder(2 + size * 3)
            builder.append("[")
            for (i in 0..<size) {
                if (i > 0) {
                    builder.append(", ")
                }
                val element: Any? = array[start + i]
                // An element that is the container itself prints as "(this Collection)" instead of
                // recursing into its own toString, giving, for example, "[1, null, (this
                // Collection)]".
                if (element === container) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        // No bounds are checked here; callers must keep both ranges inside their arrays. byteCount
        // 0 returns true.
        @JvmStatic fun rangeEquals(arr: ByteArray, aOffset: Int, other: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (i in 0..<byteCount) {
                val arrN: Byte = arr[i + aOffset]
                val bN: Byte = other[i + bOffset]
                if (arrN != bN) {
                    return false
                }
            }
            return true
        }

        @JvmStatic fun checkBounds(size: Long, offset: Long, byteCount: Long) {
            // offset or byteCount is negative exactly when either operand is negative, so one
            // comparison covers both. For example, size=10, offset=4, byteCount=7 fails because 10
            // - 4 < 7.
            if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        // Returns a new array holding all inputs in argument order; no arguments give an empty
        // array.
        @Throws(GeneralSecurityException::class) @JvmStatic fun concatBytes(vararg all: ByteArray): ByteArray {
            // size accumulates the total size of all params.
            var size: Int = 0
            for (bytes in all) {
                // Tests the limit before adding so the running int total can never overflow.
                if (size > Integer.MAX_VALUE - bytes.size) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                size += bytes.size
            }

            val res = ByteArray(size)
            var pos = 0
            for (bytes in all) {
                System.arraycopy(
                    bytes, 0, res, pos, bytes.size
                )
                pos += bytes.size
            }
            return res
        }

        // The level passed to J0.a_2 comes from J0.k_2.a.a on API 31 and above, and is 0 on older
        // platforms.
        @JvmStatic fun createCachedStore(context: Context): J0.d_2 {
            val preferencesStore = app.media.drm.U_2(context)
            val level =
                if (Build.VERSION.SDK_INT >= 31) {
                    J0.k_2.a.a(context)
                } else {
                    0
                }

            val androidKeyStore = J0.a_2(level)

            return J0.d_2(preferencesStore, androidKeyStore)
        }

        // Decodes the first length bytes of buffer and rotates the image upright according to its
        // orientation tag.
        @Throws(IOException::class)
        @JvmStatic fun decodeOrientedBitmap(length: Int, buffer: ByteArray): Bitmap {
            val bitmap: Bitmap? =
                BitmapFactory.decodeByteArray(buffer, 0, length, null)
            if (bitmap == null) {
                // A null result from decodeByteArray means the bytes could not be decoded, and it
                // is turned into an exception instead of being returned.
                throw H1.O_2.a(IllegalStateException(), "Could not decode image data")
            }
            val exifInterface = ByteArrayInputStream(buffer).use { inputStream ->
                y1.g_2(inputStream)
            }
            val attribute: y1.c_2? =
                exifInterface.c("Orientation")
            // A missing or unparsable orientation counts as 1, which leads to no rotation.
            val orientation: Int = when (attribute) {
                null -> 1
                else -> {
                    try { attribute.e(exifInterface.g) } catch (e: NumberFormatException) {
                        1
                    }
                }
            }
            // Values 3 and 4 rotate by 180, 5 and 8 by 270, and 6 and 7 by 90 degrees. Only
            // rotation is applied, so the mirroring in 2, 4, 5 and 7 is not reproduced.
            val rotationAngle = when (orientation) {
                3, 4 -> 180
                5, 8 -> 270
                6, 7 -> 90
                else -> 0
            }

            // Rotation creates a new bitmap; with angle 0 the decoded bitmap is returned as is.
            if (rotationAngle != 0) {
                val matrix = Matrix().apply { postRotate(rotationAngle.toFloat()) }
                return Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false
                )
            }

            return bitmap
        }

        // Wraps block in t1.h_2 with a null second argument and hands it to roomDatabase.a,
        // returning that call's result unchanged.
        @JvmStatic fun withTransactionResult(
            roomDatabase: p1.l_2,
            block: Function2<Any?, Any?, Any?>,
            c0: kotlin.coroutines.Continuation<Any?>
        ): Any? {
            var block0 = t1.h_2(block, null)
            return roomDatabase.a(block0, c0)
        }

        @JvmStatic @JvmName("entriesOf") fun enumEntries(entries: Array<Enum<*>>) = d0_2.o(entries)

        @JvmStatic fun intEquals(a: Int, b: Int): Boolean = a == b

        // Each step subtracts a third of (y - x/y²), so an exact root is a fixed point: with x=8
        // and y=2 the correction is zero.
        @JvmStatic fun cubeRootFast(x: Float): Float {
            // Initial estimate from the float's bit pattern, refined by two Newton iterations.
            var y = Float.fromBits(((x.toRawBits().toLong() and 0x1ffffffffL) / 3).toInt() + 709952852)
            y -= (y - x / (y * y)) * 0.33333333f
            y -= (y - x / (y * y)) * 0.33333333f
            return y
        }

        // Derives packed size limits from constraints: an unbounded or capped maximum width, a
        // minimum width of 0, and a height limit derived from the width and clipped to the
        // constraint's height.
        @JvmStatic fun computeMaxSizeConstraint(
            constraints: Long,
            transparent: Boolean,
            requestedScaleType: Int,
            density: Float
        ): Long {
            // The width stays unbounded when the image is opaque and V8.d_2.B rejects
            // requestedScaleType for 2, or when Q0.a_2.d(constraints) is false; otherwise it
            // starts from Q0.a_2.h(constraints).
            var maxConstraintPxWidth =
                if (!transparent && !V8.d_2.B(requestedScaleType, 2) || !Q0.a_2.d(constraints)) {
                    Int.MAX_VALUE
                } else {
                    Q0.a_2.h(constraints)
                }
            // When Q0.a_2.j(constraints) differs from the chosen width, the width is recomputed
            // from density and both values through a.a_2.s.
            if (Q0.a_2.j(constraints) != maxConstraintPxWidth) {
                maxConstraintPxWidth =
                    a.a_2.s(
                        v3.u_2.N(density),
                        Q0.a_2.j(constraints),
                        maxConstraintPxWidth
                    )
            }
            val maxConstraintPxHeight = Q0.a_2.g(constraints)
            val minWidth = Math.min(0, 262142)
            // Bounded widths are capped at 262142, so 300000 becomes 262142 while Int.MAX_VALUE
            // stays unbounded.
            val maxWidth = if (maxConstraintPxWidth == Int.MAX_VALUE) {
                Int.MAX_VALUE
            } else {
                Math.min(maxConstraintPxWidth, 262142)
            }
            // The height limit is based on minWidth (0) when the width is unbounded, and on the
            // capped width otherwise.
            val heightLimit = P7.a_2.m(if (maxWidth == Int.MAX_VALUE) minWidth else maxWidth)
            val maxHeight = if (maxConstraintPxHeight != Int.MAX_VALUE) {
                Math.min(heightLimit, maxConstraintPxHeight)
            } else {
                Int.MAX_VALUE
            }
            return P7.a_2.d(minWidth, maxWidth, Math.min(heightLimit, 0), maxHeight)
        }

        // Returns index when child is null, when the group is empty, when the child sits at index,
        // or when the search returns -1; otherwise returns the position group.b finds.
        @JvmStatic fun indexOfOrFind(index: Int, group: D.A_2, child: Any?): Int {
            if (child != null && group.c() != 0) {
                if (index < group.c() && child == group.d(index)) {
                    return index
                }
                val found = group.b(child)
                if (found != -1) {
                    return found
                }
            }
            return index
        }

        // Looks a column up first by plain name, then wrapped in backticks, then on API 25 and
        // below by a ".name" suffix, and throws listing the available columns when all fail.
        @JvmStatic @JvmName("getColumnIndexOrThrow") fun columnIndexOrThrow(c: Cursor, name: String): Int {
            var columnIndex = c.getColumnIndex(name)
            if (columnIndex < 0) {
                columnIndex = c.getColumnIndex("`$name`")
                if (columnIndex < 0) {
                    columnIndex = -1
                    // Older platforms may report columns prefixed with their table name.
                    if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                        val columnNames = c.columnNames
                        val dotSuffix = ".$name"
                        val backtickSuffix = ".$name`"
                        for (index in columnNames.indices) {
                            val columnName = columnNames[index]
                            // The length test needs at least one character before the dot, so for
                            // "id" a column such as "u.id" or "`u.id`" matches, but ".id" alone
                            // does not.
                            if (columnName.length >= name.length + 2 &&
                                (columnName.endsWith(dotSuffix, false) ||
                                    columnName[0] == '`' && columnName.endsWith(backtickSuffix, false))
                            ) {
                                columnIndex = index
                                break
                            }
                        }
                    }
                }
            }
            if (columnIndex >= 0) {
                return columnIndex
            }
            // If reading the column names itself throws, the message says "unknown" so the
            // IllegalArgumentException is still raised.
            val availableColumns = try {
                c.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }

        // Runs the same chain walk as createNodeInfo but accepts an x0.k0_2 only when its f0() is
        // true, and returns null instead of throwing when none qualifies.
        @JvmStatic fun findFocusableNode(layoutNode: x0.D_2): x0.k0_2? {
            val head = layoutNode.w_3.f as a0.q_2
            var node: a0.q_2? = head
            var found: a0.q_2? = null
            if ((head.d and 8) != 0) {
                outer@ while (node != null) {
                    if ((node.c and 8) != 0) {
                        var current: a0.q_2? = node
                        var stack: Q.d_2<a0.q_2>? = null
                        while (current != null) {
                            if (current is x0.k0_2) {
                                // An x0.k0_2 whose f0() is false is neither returned nor expanded
                                // as a delegate, because the delegate branch below is an else-if.
                                if (current.f0()) {
                                    found = current
                                    break@outer
                                }
                            } else if ((current.c and 8) != 0 && current is x0.m_2) {
                                var delegate: a0.q_2? = current.o
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.c and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = Q.d_2(arrayOfNulls<a0.q_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.f
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            current = x0.f_2.f(stack)
                        }
                    }
                    if ((node.d and 8) == 0) {
                        break
                    }
                    node = node.f
                }
            }
            // found is set only on the x0.k0_2 branch, so the cast cannot fail.
            return found as x0.k0_2?
        }
    }
}
