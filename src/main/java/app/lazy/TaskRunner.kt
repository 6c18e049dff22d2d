/*
 * Zero-argument action whose behaviour is chosen by kind: twelve numbered cases plus a fallback.
 * Each case reads its inputs from the three captured values by casting them to the type that case
 * needs. The same slots hold unrelated types across cases, so a caller must pair each kind with
 * values of matching types, or invoke fails with ClassCastException. Most cases return Unit, case
 * 4 returns true, and the others return a computed value or null.
 */
package app.lazy

import android.view.View
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import L.l0_2
import L.m0_2
import O.I0_2
import O.a0_2
import O.a1_2
import x0.Y_2
import y.X0_2
import y0.y0_2

/**
 * Runs one of several small actions selected by [kind] on the three captured values.
 */
class TaskRunner : Lambda<Any?>, Function0<Any?> {
    @JvmField val kind: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    constructor(composer: O.s_2, changes: P.a_2, reader: I0_2, anchor: a0_2) : super(0) {
        // This constructor always selects case 6, placing the composer, change list and reader in
        // the three slots.
        this.kind = 6
        this.first = composer
        this.second = changes
        this.third = reader
    }

    /**
     * kind picks the branch in invoke. Values 0 to 11 have their own cases, and any other value
     * reaches the fallback, which expects a view and two listeners.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(0) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(): Any? {
        val unit = Unit
        return when (kind) {
            // Both a1_2 values and the Int from the third value are read at invocation time, not
            // at construction, so later changes to them are seen.
            0 -> y_2(
                (first as a1_2).getValue() as N7.e_2,
                (second as a1_2).getValue() as N7.b_2,
                ((third as Function0<*>).invoke() as Number).toInt()
            )
            1 -> {
                val boundsProvider = third as Function0<*>
                val coordinator = second as Y_2
                val node = first as E.f_2
                // A null bounds result skips the responder step, and the case returns null.
                val bounds = E.f_2.t0(node, coordinator, boundsProvider)
                var result: Any? = null
                if (bounds != null) {
                    val responder = node.n
                    if (Q0.i_2.a(responder.v, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // The xor flips the sign bits of both packed floats, negating the offset
                    result = bounds.f(responder.x0(bounds, responder.v) xor -0x7FFFFFFF80000000L)
                }
                result
            }
            2 -> {
                val link = (second as F0.c_2).a as F0.k_2
                val uriHandler = third as y0.T_2
                var handled: Any? = null
                // For an F0.j link, its listener takes precedence; only when there is no listener
                // is the link's a passed to the URI handler, and any IllegalArgumentException from
                // the handler is swallowed. F0.i_2 links never reach the handler.
                if (link is F0.j) {
                    val listener = link.c
                    if (listener != null) {
                        listener.onClick(link)
                        handled = unit
                    }
                    if (handled == null) {
                        try {
                            uriHandler.a(link.a)
                        } catch (e: IllegalArgumentException) {
                            // the link could not be opened; nothing else to do
                        }
                    }
                } else if (link is F0.i_2) {
                    val listener = link.c
                    if (listener != null) {
                        listener.onClick(link)
                    }
                }
                unit
            }
            3 -> {
                val sheetState = first as l0_2
                // The hide job is launched only when sheetState.c.d accepts Hidden. L.G_2, built
                // from the sheet state and the third value, is then attached through w on what the
                // launch returns. Unit is returned either way.
                if (sheetState.c.d.invoke(m0_2.Hidden) as Boolean) {
                    val hide = L.F_2(sheetState, null)
                    Y7.E_2.x(second as kotlinx.coroutines.CoroutineScope, null, 0, hide, 3).w(L.G_2(sheetState, third as Function0<*>, 0))
                }
                unit
            }
            4 -> {
                // The check uses the first value's state, but the job runs on the third value's;
                // both are cast to l0_2 and may be the same object. true is returned whether or
                // not a job was launched.
                if ((first as l0_2).c.d.invoke(m0_2.Expanded) as Boolean) {
                    val expand = L.L_2(third as l0_2, null)
                    Y7.E_2.x(second as kotlinx.coroutines.CoroutineScope, null, 0, expand, 3)
                }
                true
            }
            5 -> {
                val cleaner = (first as M8.m_2).b
                val chain = second as List<*>
                // Without a cleaner the chain is used unchanged; with one, its k result for the
                // chain and the third value's string replaces it. Each element must be an
                // X509Certificate, or the copy fails.
                val certificates = (if (cleaner != null) cleaner.k(chain, third as String) else chain) as Iterable<*>
                val x509Certificates = ArrayList<X509Certificate>(z7.o_2.x(certificates, 10))
                for (certificate in certificates) {
                    x509Certificates.add(certificate as X509Certificate)
                }
                x509Certificates
            }
            6 -> {
                val composer = first as O.s_2
                val writer = composer.L
                val changes = second as P.a_2
                val reader = third as I0_2
                // Each value replaced below is saved first and restored in a finally, innermost
                // first. This way writer.b, composer.F, n, u and writer.e regain their earlier
                // values however the block exits.
                val previousChanges = writer.b
                try {
                    writer.b = changes
                    val previousReader = composer.F
                    val previousCounts = composer.n
                    val previousMap = composer.u
                    composer.n = null
                    composer.u = null
                    try {
                        composer.F = reader
                        val previousFlag = writer.e
                        try {
                            writer.e = false
                            throw NullPointerException()
                        } finally {
                            writer.e = previousFlag
                        }
                    } finally {
                        composer.F = previousReader
                        composer.n = previousCounts
                        composer.u = previousMap
                    }
                } finally {
                    writer.b = previousChanges
                }
            }
            7 -> {
                // Requires a non-null b, because the !! throws NullPointerException otherwise; the
                // result of k is what the case returns.
                val cleaner = (first as M8.m_2).b!!
                cleaner.k((second as M8.v_2).a(), (third as M8.a_2).i.d)
            }
            8 -> {
                val shape = (second as x.p_2).q
                val drawScope = third as j0.c_2
                val nodeScope = drawScope as x0.F_2
                // The outline is written into the caller's ObjectRef rather than returned, so the
                // caller reads it from first after invoke; the case itself returns Unit.
                val outline = shape.createOutline_Pq9zytI(nodeScope.a.c(), nodeScope.getLayoutDirection(), drawScope)
                (first as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = outline
                unit
            }
            9 -> {
                val measureDelegate = first as x0.I_2
                val layoutDelegate = measureDelegate.x_3
                // Case 9 runs in a fixed order: reset each child's h, run f0().b() on the second
                // value, then compare. In this first pass, every child's h is copied into g and
                // replaced by Int.MAX_VALUE, and an i of 2 becomes 3.
                layoutDelegate.j = 0
                val children = layoutDelegate.a.v()
                val count = children.c
                if (count > 0) {
                    val content = children.a
                    var index = 0
                    do {
                        val child = (content[index] as x0.D_2).x_3.s!!
                        child.g = child.h
                        child.h = Int.MAX_VALUE
                        if (child.i == 2) {
                            child.i = 3
                        }
                    } while (++index < count)
                }
                val ownerDelegate = measureDelegate.x_3
                val ownerChildren = ownerDelegate.a.v()
                val ownerCount = ownerChildren.c
                if (ownerCount > 0) {
                    val content = ownerChildren.a
                    var index = 0
                    do {
                        val child = (content[index] as x0.D_2).x_3.s!!
                        // Clears q.d on every child before b() runs; the final pass copies
                        // whatever q.d then holds into q.e.
                        child.q.d = false
                    } while (++index < ownerCount)
                }
                val lookahead = measureDelegate.s().L
                val delegate = third as x0.K_2
                // While b() runs, each child's lookahead h mirrors the parent lookahead's h; it is
                // set back to false afterwards if s().L is still non-null.
                if (lookahead != null) {
                    val placing = lookahead.h
                    val nodes = delegate.a.n()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val childLookahead = ((nodes[index] as x0.D_2).w_3.d as Y_2).w0()
                        if (childLookahead != null) {
                            childLookahead.h = placing
                        }
                    }
                }
                (second as x0.O_2).f0().b()
                if (measureDelegate.s().L != null) {
                    val nodes = delegate.a.n()
                    val size = nodes.size
                    for (index in 0 until size) {
                        val childLookahead = ((nodes[index] as x0.D_2).w_3.d as Y_2).w0()
                        if (childLookahead != null) {
                            childLookahead.h = false
                        }
                    }
                }
                val layoutNode = ownerDelegate.a
                val placedChildren = layoutNode.v()
                val placedCount = placedChildren.c
                if (placedCount > 0) {
                    val content = placedChildren.a
                    var index = 0
                    do {
                        val child = (content[index] as x0.D_2).x_3.s!!
                        val previous = child.g
                        val current = child.h
                        // A child gets P() when b() left its h at Int.MAX_VALUE but its earlier h
                        // differed. Example: g 3 and h Int.MAX_VALUE calls P(); g and h both
                        // Int.MAX_VALUE does not.
                        if (previous != current && current == Int.MAX_VALUE) {
                            child.P()
                        }
                    } while (++index < placedCount)
                }
                val alignedChildren = layoutNode.v()
                val alignedCount = alignedChildren.c
                if (alignedCount > 0) {
                    val content = alignedChildren.a
                    var index = 0
                    do {
                        val child = (content[index] as x0.D_2).x_3.s!!
                        val lines = child.q
                        lines.e = lines.d
                    } while (++index < alignedCount)
                }
                unit
            }
            10 -> {
                Y_2.G
                val canvas = second as h0.r_2
                val layer = third as k0.b_2
                (first as Y_2).s0(canvas, layer)
                unit
            }
            11 -> {
                val responder = first as y.k_2
                val requests = responder.r
                // Queued requests are taken from the end of the queue. Each one whose bounds are
                // null or pass v0 against responder.v is removed and resumed with Unit; the first
                // one that fails stops the loop and stays queued.
                while (requests.a.l()) {
                    val queue = requests.a
                    if (queue.k()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val last = queue.c - 1
                    val bounds = (queue.a[last] as y.h_2).a_5.invoke() as g0.d_2?
                    if (bounds != null && !responder.v0(bounds, responder.v)) {
                        break
                    }
                    (queue.n(queue.c - 1) as y.h_2).b.resumeWith(unit)
                }
                // The u flag is cleared only when u0 yields bounds that pass v0.
                if (responder.u) {
                    val bounds = responder.u0()
                    if (bounds != null && responder.v0(bounds, responder.v)) {
                        responder.u = false
                    }
                }
                // The result of t0 for the responder and the third value is stored into the second
                // value's e.
                val value = y.k_2.t0(responder, third as y.d_2)
                (second as X0_2).e = value
                unit
            }
            else -> {
                // Fallback: detaches the attach-state listener from the view and removes the third
                // value from the collection that V8.d_2.H returns for that view.
                val view: View = first as y0.a_2
                view.removeOnAttachStateChangeListener(second as o.d_2)
                val listener = third as y0_2
                V8.d_2.H(view).a.remove(listener)
                unit
            }
        }
    }
}
