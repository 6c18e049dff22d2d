/*
 * Keeps a list of attach requests, each pairing an Activity with its options and callback, and
 * answers each request with an outcome. attach adds an entry. For an Activity seen for the first
 * time, it either passes the window token to the host at once or adds a FlingStateB listener to
 * the decor view. A repeat Activity instead reuses the outcome stored on its earliest entry.
 * detach drops a callback's entries and removes Activities with no entries left from the host.
 * Both methods run under the companion's single lock.
 */
package app.window

import android.app.Activity
import android.content.Context
import attacher.WindowAttacher
import consumer.ResultConsumer
import empty.EmptyValue
import java.util.concurrent.Executor as AttachOptions
import outcome.Outcome
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Tracks Activity token availability and resolves pending attach requests.
 */
public class WindowAttachTracker(public val host: WindowHost?) : WindowAttacher {

    /**
     * Every attach call appends one entry, even for an Activity already present. The copy-on-write
     * list lets the any and filter scans iterate over a snapshot.
     */
    public val entries = CopyOnWriteArrayList<WindowEntry>()

    init {
        // The listener is only registered when a host exists. Without a host, attach answers every
        // request with an empty outcome and detach does nothing.
        host?.addListener(WindowAttachListener(this))
    }

    override fun attach(context: Context, options: AttachOptions, callback: ResultConsumer) {
        val activity = context as? Activity
        if (activity != null) {
            lock.withLock {
                val host = host
                if (host == null) {
                    callback.accept(Outcome(EmptyValue))
                    return
                }

                // This is checked before the new entry is added, so it is true only when an
                // earlier request for the same Activity exists.
                val alreadyTracked = entries.any { it.activity == activity }
                val entry = WindowEntry(activity, options, callback)
                entries.add(entry)

                if (alreadyTracked) {
                    // New entries are appended, so this finds the earliest entry for the Activity.
                    // If that entry's outcome is still null, nothing is delivered here.
                    val outcome = entries.firstOrNull { activity == it.activity }?.outcome
                    if (outcome != null) {
                        entry.outcome = outcome
                        entry.executor.execute(ChannelEventTask(0, entry, outcome))
                    }
                } else {
                    val token = activity.window?.attributes?.token
                    if (token != null) {
                        host.notifyToken(token, activity)
                    } else {
                        val listener = FlingStateB(host, activity)
                        activity.window.decorView.addOnAttachStateChangeListener(listener)
                    }
                }
            }
        } else {
            callback.accept(Outcome(EmptyValue))
        }
    }

    override fun detach(callback: ResultConsumer) {
        lock.withLock {
            val host = host ?: return
            // Matching uses reference identity, so a callback attached to several Activities loses
            // all of its entries in one call.
            val matches = entries.filter { it.callback === callback }
            entries.removeAll(matches)

            for (match in matches) {
                val activity = match.activity
                // For example, with entries (A,c1), (A,c2) and (B,c1), detach(c1) removes B from
                // the host but keeps A, because c2 still needs it.
                if (!entries.any { it.activity == activity }) {
                    host.removeActivity(activity)
                }
            }
        }
    }

    public companion object {
        /** Shared tracker instance. */
        @Volatile
        @JvmField
        public var instance: WindowAttachTracker? = null

        /**
         * This lock lives in the companion, so attach and detach on every tracker instance are
         * serialized against each other.
         */
        @JvmField
        public val lock: ReentrantLock = ReentrantLock()
    }
}
