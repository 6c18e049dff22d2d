/*
 * Captures the sixteen constructor arguments of a composable call, plus a selector, so the call
 * can be replayed later when invoked with a composer. The two constructors take the same values in
 * different parameter orders and differ only in the kind they set. On invoke, the captured values
 * are forwarded in one fixed order to one of two functions, with the change flags first converted
 * by O.d_2.Y. No field changes after construction, so every invocation repeats the same call.
 */
package app.lazy

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Restartable group body: [kind] 0 recomposes through `P7.a_2.h`, any other value through
 * `V8.d_2.c`, both with the captured arguments.
 */
class ContentRenderer : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors: the first sets 1 and the second sets 0, and invoke's else
     * branch handles the 1.
     */
    @JvmField val kind: Int
    @JvmField val state: N_2
    @JvmField val modifier: Modifier
    @JvmField val contentPadding: B.P_2
    @JvmField val pageSize: p_2
    @JvmField val beyondViewportCount: Int
    @JvmField val pageSpacing: Float
    @JvmField val alignment: a0.d_2
    @JvmField val flingBehavior: z.h_2
    @JvmField val userScrollEnabled: Boolean
    @JvmField val reverseLayout: Boolean
    @JvmField val key: N7.b_2
    @JvmField val nestedScrollConnection: q0.a_2
    @JvmField val snapPosition: z.m_2
    @JvmField val content: N7.e_2
    /**
     * changed and changed1 are the raw flag words given at construction; invoke never passes them
     * on directly, only after O.d_2.Y has converted them.
     */
    @JvmField val changed: Int
    @JvmField val changed1: Int

    /**
     * Parameter order differs from the second constructor, but the fields it fills are the same,
     * so callers must match arguments by position to the constructor they call.
     */
    constructor(
        state: N_2, modifier: Modifier, contentPadding: B.P_2, pageSize: p_2, beyondViewportCount: Int,
        pageSpacing: Float, alignment: a0.d_2, flingBehavior: z.h_2, userScrollEnabled: Boolean,
        reverseLayout: Boolean, key: N7.b_2, nestedScrollConnection: q0.a_2, snapPosition: z.m_2,
        content: W.a_2, changed: Int, changed1: Int
    ) : super(2) {
        this.kind = 1
        this.state = state
        this.modifier = modifier
        this.contentPadding = contentPadding
        this.pageSize = pageSize
        this.beyondViewportCount = beyondViewportCount
        this.pageSpacing = pageSpacing
        this.alignment = alignment
        this.flingBehavior = flingBehavior
        this.userScrollEnabled = userScrollEnabled
        this.reverseLayout = reverseLayout
        this.key = key
        this.nestedScrollConnection = nestedScrollConnection
        this.snapPosition = snapPosition
        this.content = content
        this.changed = changed
        this.changed1 = changed1
    }

    constructor(
        modifier: Modifier, state: N_2, contentPadding: B.P_2, userScrollEnabled: Boolean,
        flingBehavior: z.h_2, reverseLayout: Boolean, beyondViewportCount: Int, pageSpacing: Float,
        pageSize: p_2, nestedScrollConnection: q0.a_2, key: N7.b_2, alignment: a0.d_2,
        snapPosition: z.m_2, content: W.a_2, changed: Int, changed1: Int
    ) : super(2) {
        this.kind = 0
        this.modifier = modifier
        this.state = state
        this.contentPadding = contentPadding
        this.userScrollEnabled = userScrollEnabled
        this.flingBehavior = flingBehavior
        this.reverseLayout = reverseLayout
        this.beyondViewportCount = beyondViewportCount
        this.pageSpacing = pageSpacing
        this.pageSize = pageSize
        this.nestedScrollConnection = nestedScrollConnection
        this.key = key
        this.alignment = alignment
        this.snapPosition = snapPosition
        this.content = content
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * p1 must be the composer. p2 must be a Number even though its value is only converted and
     * then dropped, so a non-number argument fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as O.n_2
        when (kind) {
            0 -> {
                (p2 as Number).toInt()
                // Setting bit 0 of changed before conversion means the forwarded flags always have
                // that bit on, whatever the caller supplied; changed1 is converted as is. Example:
                // a changed of 4 becomes 5 before O.d_2.Y sees it.
                val changedFlags = O.d_2.Y(changed or 1)
                val changedFlags1 = O.d_2.Y(changed1)
                // content is cast back to W.a_2; both constructors accept only a W.a_2 for it, so
                // the cast holds.
                P7.a_2.h(
                    pageSpacing, beyondViewportCount, changedFlags, changedFlags1, contentPadding, pageSize,
                    state, key, composer, content as W.a_2, alignment, modifier, nestedScrollConnection,
                    flingBehavior, snapPosition, userScrollEnabled, reverseLayout
                )
                return Unit
            }
            else -> {
                (p2 as Number).toInt()
                val changedFlags = O.d_2.Y(changed or 1)
                val changedFlags1 = O.d_2.Y(changed1)
                V8.d_2.c(
                    pageSpacing, beyondViewportCount, changedFlags, changedFlags1, contentPadding, pageSize,
                    state, key, composer, content as W.a_2, alignment, modifier, nestedScrollConnection,
                    flingBehavior, snapPosition, userScrollEnabled, reverseLayout
                )
                return Unit
            }
        }
    }
}
