/*
 * Bundles thirty deferred calls into one Runnable, so a caller can hand any of them to an executor
 * or message queue as a single object. The constructor stores a target, two argument slots and a
 * kind code, and run() picks one branch by that code, casts the three slots to the types that
 * branch expects and calls into them. No state is kept besides those four fields, and the casts
 * are unchecked, so a kind paired with the wrong objects throws ClassCastException on whichever
 * thread runs the task. Some branches run local-store transactions and complete
 * TaskCompletionSources; the rest forward their arguments to listeners, analytics collectors, view
 * helpers or static helper calls.
 */
package app.dispatch2

import android.graphics.Rect
import android.util.Pair
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.browser.customtabs.r_2
import androidx.fragment.app.E0_2
import androidx.fragment.app.n_2
import androidx.fragment.app.z0
import app.bundle.BundleLoader
import app.bundle.BundleMetadata
import app.bundle.BundleReader
import app.bundle.NamedQuery
import app.cache.MediaResult
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableList.Builder as ListBuilder
import app.common.SimpleRunnable
import app.config.ConfigValue
import app.window.ChannelEventTask
import app.graphics.TransactionFactory
import app.input.KeyDispatcher
import app.keyboard.KeyState
import app.local.LocalStore
import app.local.LocalWriteResult
import app.local.QueryPurpose
import app.local.TargetData
import app.local.TargetHolder
import logging.Logger
import analytics.AnalyticsCollector
import app.media.analytics.AnalyticsEvent
import app.media.analytics.SurfaceControlApi
import app.media.audio.AudioEventDispatcher
import app.media.common.Format
import app.media.common.TimelinePeriod
import app.media.drm.LoadBundleProgress
import app.media.drm.LoadBundleTask
import app.media.drm.StatusCode
import app.media.drm.StatusException
import app.media.drmevent.DrmEventDispatcher
import app.media.drmevent.DrmEventListener
import app.media.listener.ListenerHolder
import app.media.player.AnalyticsForwarder
import app.media.player.DecoderReuseEvaluation
import app.media.player.PlayerImpl
import app.media.source.MediaPeriodId
import app.media.tracker.DelegatingListener
import app.media.tracker.MediaPeriodQueueTracker
import util.Assertions as Checks
import app.media.video.SurfaceSyncApi
import app.media.video.SurfaceSyncHelper
import app.mutation.Mutation
import app.time.Timestamp as Timestamp2
import com.adapty.ui.internal.cache.SingleMediaHandler
import com.applovin.impl.c3_2
import com.applovin.impl.d2_2
import com.applovin.impl.d5_2
import com.applovin.impl.e2_2
import com.applovin.impl.e5_2
import com.applovin.impl.f1_2
import com.applovin.impl.f4_2
import com.applovin.impl.g1_2
import com.applovin.impl.l7
import com.applovin.impl.m8_2
import com.applovin.impl.p8_2
import com.applovin.impl.q5_2
import com.applovin.impl.t4_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.io.IOException
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/**
 * Runnable that carries out one of several deferred calls, chosen by [taskKind],
 * on [target] with [input] and [extra] as its arguments.
 */
class TaskRunnable(
    val target: Any?,
    val input: Any?,
    val extra: Any?,
    val taskKind: Int,
) : Runnable {

    /**
     * Runs exactly one branch per call. Kind codes 0 to 28 each have their own branch, and every
     * other value, negatives included, falls into the last one.
     */
    override fun run() {
        when (taskKind) {
            0 -> {
                // The generic cast is unchecked. If the listener is muted, the event is dropped:
                // neither the value nor the error reaches the inner listener.
                val listener = target as AsyncEventListener<Any?>
                val value = input
                // A null extra means the event carries a value and no error.
                val error = extra as StatusException?
                if (!listener.muted) listener.eventListener.onEvent(value, error)
            }
            1 -> {
                // Writes a batch of mutations locally, then registers the caller's completion
                // source under the new batch id.
                val client = target as FirestoreClient
                val syncEngine = client.syncEngine
                // This check runs before anything is written, so if it throws, nothing is
                // persisted and no callback is registered.
                syncEngine.assertCallback("writeMutations")
                val localStore = syncEngine.localStore
                // One timestamp is taken for the whole batch, so every mutation in it shares the
                // same local write time.
                val currentTimestamp = Timestamp2(Date())
                val now = currentTimestamp
                // Keys go into a set, so two mutations on the same key add a single entry.
                val keys = HashSet<Any?>()
                val mutations = input as List<Mutation>
                for (mutation in mutations) keys.add(mutation.key)
                val writeTask = LocalStoreSupplier(localStore, keys, mutations, now, 1)
                val wrote = localStore.persistence.runTransactionForResult("Locally write mutations", writeTask) as LocalWriteResult
                val batchId = wrote.batchId
                // The per-user map is created on the first write for the current user. Later
                // writes for that user add to it, keyed by batch id.
                val map = syncEngine.mutationCallbacks.getOrPut(syncEngine.currentUser) { HashMap() }
                val taskCompletionSource = extra as TaskCompletionSource<Any>
                // The source is only stored here and not completed; it sits in the map before the
                // new snapshots are emitted and before the batch is pushed on toward the remote
                // store.
                map[batchId] = taskCompletionSource
                syncEngine.emitNewSnapshots(wrote.changes, null)
                syncEngine.remoteStore.fillWritePipeline()
            }
            2 -> {
                // Looks up a saved named query by name inside a local-store transaction.
                val localStore = (target as FirestoreClient).localStore
                val queryName = input as String
                val lookup = LocalStoreLookup(5, localStore, queryName)
                val result = localStore.persistence.runTransactionForResult("Get named query", lookup) as NamedQuery?
                val taskCompletionSource = extra as TaskCompletionSource<Any?>
                // A missing name is not an error: the source completes with null instead of an
                // exception.
                if (result != null) {
                    val bundledQuery = result.bundledQuery
                    val queryTarget = bundledQuery.target
                    val path = queryTarget.path
                    val startAt = queryTarget.startAt
                    val endAt = queryTarget.endAt
                    val collectionGroup = queryTarget.collectionGroup
                    val filters = queryTarget.filters
                    val orderBys = queryTarget.orderBys
                    val limit = queryTarget.limit
                    val limitType = bundledQuery.limitType
                    // The constructor takes the fields in a different order than they are read.
                    // The collection group comes second, and the start and end bounds come last,
                    // after the limit type.
                    taskCompletionSource.setResult(Query(path, collectionGroup, filters, orderBys, limit, limitType, startAt, endAt))
                } else {
                    taskCompletionSource.setResult(null as Any?)
                }
            }
            3 -> {
                // Loads a bundle from the reader into the local store, reports progress on the
                // task, and closes the stream on every path.
                val reader = input as BundleReader
                val task = extra as LoadBundleTask
                val syncEngine = (target as FirestoreClient).syncEngine
                val localStore = syncEngine.localStore
                try {
                    val bundleMetadata = run {
                        var metadata = reader.metadata
                        // The bundle's first element must be its metadata. If it is anything else,
                        // an error is raised on the reader and the thrown NullPointerException is
                        // turned into a failed task by the catch below.
                        if (metadata == null) {
                            val first = reader.readNextElement()
                            val firstMetadata = first as? BundleMetadata
                            if (firstMetadata == null) {
                                reader.raiseError("Expected first element in bundle to be a metadata object")
                                throw NullPointerException()
                            } else {
                                metadata = firstMetadata
                                reader.metadata = metadata
                                // The byte count is reset after the metadata is read, so the byte
                                // deltas given to the loader cover only the elements after it.
                                reader.bytesRead = 0L
                            }
                        }
                        metadata
                    }
                    val hasNewerBundle = localStore.hasNewerBundle(bundleMetadata)
                    // If the store already holds a newer bundle, the task completes at once with
                    // full document and byte counts, and no further elements are read.
                    if (hasNewerBundle) {
                        task.setResult(
                            LoadBundleProgress(
                                bundleMetadata.totalDocuments, bundleMetadata.totalDocuments,
                                bundleMetadata.totalBytes, bundleMetadata.totalBytes, null, 3,
                            )
                        )
                    } else {
                        // Progress starts at zero of the totals from the metadata, with the state
                        // code that differs from the one used on completion.
                        task.updateProgress(LoadBundleProgress(0, bundleMetadata.totalDocuments, 0L, bundleMetadata.totalBytes, null, 2))
                        val loader = BundleLoader(localStore, bundleMetadata)
                        // Holds the reader's byte count after the previous element. For example,
                        // if the counts read 120 and then 300, the loader is told 120 and then 180
                        // bytes.
                        var time = 0L
                        while (true) {
                            // Metadata is already set on the first pass, so this check only reads
                            // again if the reader's metadata has been cleared since.
                            if (reader.metadata == null) {
                                val first = reader.readNextElement()
                                val firstMetadata = first as? BundleMetadata
                                if (firstMetadata == null) {
                                    reader.raiseError("Expected first element in bundle to be a metadata object")
                                    throw NullPointerException()
                                } else {
                                    reader.metadata = firstMetadata
                                    reader.bytesRead = 0L
                                }
                            }
                            val element = reader.readNextElement()
                            // A null element means the stream is exhausted and ends the loop.
                            if (element == null) break
                            val bytesRead = reader.bytesRead
                            val progress = loader.addElement(element, bytesRead - time)
                            time = bytesRead
                            // The loader may return null for an element, and then no progress
                            // update is sent.
                            if (progress != null) {
                                task.updateProgress(progress)
                            }
                        }
                        // Changes are applied and emitted first, then the bundle metadata is saved
                        // in its own transaction, and only then is the task completed.
                        syncEngine.emitNewSnapshots(loader.applyChanges(), null)
                        localStore.persistence.runTransaction("Save bundle", ChannelEventTask(5, localStore, bundleMetadata))
                        task.setResult(
                            LoadBundleProgress(
                                bundleMetadata.totalDocuments, bundleMetadata.totalDocuments,
                                bundleMetadata.totalBytes, bundleMetadata.totalBytes, null, 3,
                            )
                        )
                    }
                } catch (e10: Exception) {
                    Logger.log("Firestore", "Loading bundle failed : %s", 2, e10)
                    task.setException(StatusException("Bundle failed to load", StatusCode.INVALID_ARGUMENT, e10))
                } finally {
                    // Close failures are only logged, so they never replace the task's result or
                    // exception.
                    try {
                        reader.inputStream.close()
                    } catch (e: IOException) {
                        Logger.log("SyncEngine", "Exception while closing bundle", 2, e)
                    }
                }
            }
            4 -> {
                // Allocates a target id for a query and records the new target data both in the
                // holder and in the target cache.
                val localStore = target as LocalStore
                val holder = input as TargetHolder
                val queryTarget = extra as QueryTarget
                val generator = localStore.targetIdGenerator
                val targetId = generator.b
                // Target ids are handed out in steps of two.
                val nextTargetId = targetId + 2
                generator.b = nextTargetId
                // The holder gets the value read before the step, so with a current value of 4
                // this target gets 4 and 6 is left for the next allocation.
                holder.targetId = targetId
                val sequenceNumber = localStore.persistence.getReferenceDelegate().getCurrentSequenceNumber()
                val reason = QueryPurpose.LISTEN
                // The data uses the current sequence number and is marked as a listen target. The
                // holder is how the caller gets both the id and the data back.
                val queryData = TargetData(queryTarget, targetId, sequenceNumber, reason)
                holder.targetData = queryData
                localStore.targetCache.addTargetData(queryData)
            }
            5 -> {
                // Calls the callable and chains its returned task on the executor, so that its
                // outcome is forwarded to the source.
                val callable = target as Callable<*>
                val executor = input as Executor
                val source = extra as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, TaskCompletionContinuation(source))
                } catch (e: Exception) {
                    source.setException(e)
                } catch (e: Throwable) {
                    // Throwables that are not Exceptions, such as Errors, are wrapped so the
                    // source always gets an Exception.
                    source.setException(IllegalStateException("Unhandled throwable in callTask.", e))
                }
            }
            6 -> {
                // Replaces the media period queue seen by the analytics tracker and refreshes the
                // tracker's timelines.
                val forwarder = target as AnalyticsForwarder
                val queue = (input as ListBuilder<*>).build()
                val collector = forwarder.analyticsCollector
                val player = collector.player
                val tracker = collector.queueTracker
                tracker.queue = ImmutableList.copyOf(queue)
                // The playing and reading period ids change only for a non-empty queue. With an
                // empty queue, the previous ids stay in place.
                if (!queue.isEmpty()) {
                    tracker.playingPeriodId = queue[0] as MediaPeriodId
                    val readingPeriodId = extra as MediaPeriodId
                    tracker.readingPeriodId = readingPeriodId
                }
                // The current period is worked out only when none is set yet. An existing value is
                // kept even though the queue changed.
                if (tracker.currentPeriodId == null) {
                    tracker.currentPeriodId = MediaPeriodQueueTracker.findCurrentPeriodId(
                        player, tracker.queue as ImmutableList<*>, tracker.playingPeriodId as MediaPeriodId?,
                        tracker.period as TimelinePeriod,
                    )
                }
                // Timelines are refreshed on every call, whether or not the queue was empty.
                tracker.updateTimelines((player as PlayerImpl).getCurrentTimeline())
            }
            7 -> {
                // Unwraps the holder's delegating listener to reach the analytics collector and
                // reports a session manager error to it.
                val holder = target as ListenerHolder
                val delegating = holder.listener as DelegatingListener
                val collector = delegating.delegate as AnalyticsCollector
                val pair = input as Pair<*, *>
                val index = pair.first as Int
                // The period id may be null, and it is passed on as given.
                val mediaPeriodId = pair.second as MediaPeriodId?
                val ex = extra as Exception
                collector.onSessionManagerError(index, mediaPeriodId, ex)
            }
            8 -> {
                val dispatcher = target as AudioEventDispatcher
                // Reports an input format change to the player's analytics collector.
                val player = dispatcher.listener.player
                val collector = player.analyticsCollector
                // One event time is created and used both in the event and in the send call, so
                // the two match.
                val eventTime = collector.createEventTime()
                val format = input as Format
                val reuseEvaluation = extra as DecoderReuseEvaluation?
                val event = AnalyticsEvent(eventTime, format, reuseEvaluation, 16)
                collector.sendEvent(eventTime, 1009, event)
            }
            9 -> {
                // Hands the name and config value straight to the consumer, in that order.
                val biConsumer = target as BiConsumer<String, ConfigValue>
                biConsumer.accept(input as String, extra as ConfigValue)
            }
            10 -> {
                // The window index and period id come from the dispatcher, and only the listener
                // and the error come from the task's arguments.
                val dispatcher = target as DrmEventDispatcher
                val windowIndex = dispatcher.windowIndex
                val mediaPeriodId = dispatcher.mediaPeriodId
                val listener = input as DrmEventListener
                val error = extra as Exception
                listener.onSessionManagerError(windowIndex, mediaPeriodId, error)
            }
            11 -> {
                val syncHelper = target as SurfaceSyncHelper
                val surfaceView = input as SurfaceView
                var rootSurfaceControl = surfaceView.getRootSurfaceControl()
                // Without a root surface control, nothing happens: no sync group is made and the
                // extra runnable is not run.
                if (rootSurfaceControl != null) {
                    val syncGroup = SurfaceSyncApi.createSyncGroup()
                    syncHelper.syncGroup = syncGroup
                    // Adding the root to the new group must succeed, or checkState throws before
                    // the runnable runs or any transaction is applied.
                    Checks.checkState(syncGroup.add(rootSurfaceControl, SimpleRunnable(4)))
                    val runnable = extra as Runnable
                    runnable.run()
                    // The runnable runs first, and the new transaction is then applied on the next
                    // draw of the root.
                    SurfaceControlApi.applyTransactionOnDraw(rootSurfaceControl, TransactionFactory.create())
                }
            }
            12 -> {
                val lvt = target as ViewGroup
                val overlay = extra as androidx.fragment.app.e_2
                val view = input as View
                // The view's transition on the group is ended before the overlay is passed on
                // through its own member.
                lvt.endViewTransition(view)
                val animatingAway = overlay.c.a
                animatingAway.c(overlay)
            }
            13 -> {
                val transitionInfo = extra as n_2
                val inFragment = (target as E0_2).c
                val outFragment = (input as E0_2).c
                // The flag on the extra picks whose enter-transition callback is read: the input's
                // when set, the target's otherwise.
                if (transitionInfo.o) {
                    outFragment.getEnterTransitionCallback()
                } else {
                    inFragment.getEnterTransitionCallback()
                }
            }
            14 -> {
                val rect = extra as Rect
                val view = input as View
                // The remaining branches only cast their slots and forward them to a static helper
                // call. A wrong type fails at the cast, before the helper runs.
                z0.g(view, rect)
            }
            15 -> {
                val dispatcher = target as KeyDispatcher
                val keyState = input as KeyState
                val keyEvent = extra as KeyEvent
                val which = keyState.which
                val index = keyState.index
                val eventTime = keyEvent.getEventTime()
                // The first argument is always false here, and the time comes from the key event
                // rather than the current clock.
                dispatcher.onKey(false, which, index, eventTime)
            }
            16 -> {
                val handler = target as SingleMediaHandler
                val res = input as MediaResult
                val cacheFile = extra as MediaResult
                // Both arguments share one type and are passed on in the order they were stored.
                SingleMediaHandler.a(handler, res, cacheFile)
            }
            17 -> {
                val adView = target as com.applovin.impl.adview.a_2
                val key = input as String
                val value = extra as String
                // Key and value strings are forwarded unchanged along with the view.
                com.applovin.impl.adview.a_2.o(adView, key, value)
            }
            18 -> {
                val handler = target as e2_2
                val outContent = input as d2_2
                val outUrl = extra as List<*>
                // The list in the extra slot is passed on as the helper's last argument.
                e2_2.a(handler, outContent, outUrl)
            }
            19 -> {
                val handler = target as f1_2
                val items = input as List<*>
                val url = extra as r_2
                // This kind and the next both use the same handler type, but they call different
                // helpers with different middle arguments.
                f1_2.a(handler, items, url)
            }
            20 -> {
                val handler = target as f1_2
                val self = input as g1_2
                val attempt = extra as r_2
                f1_2.b(handler, self, attempt)
            }
            21 -> {
                val handler = target as f4_2
                val text = input as String
                val callback = extra as Runnable
                // The callback is handed on with the text and is not run here.
                f4_2.d(handler, text, callback)
            }
            22 -> {
                val handler = target as f4_2
                val view = input as View
                val items = extra as List<*>
                f4_2.f(handler, view, items)
            }
            23 -> {
                val sdk = target as com.applovin.impl.sdk.k_2
                val adObject = input as String
                val appLovinAd = extra as com.applovin.impl.sdk.ad.b_2
                // The string in the input slot comes before the ad object in the call.
                l7.b(sdk, adObject, appLovinAd)
            }
            24 -> {
                val handler = target as m8_2
                val request = input as com.applovin.impl.sdk.network.e_2
                val sending = extra as AppLovinPostbackListener
                // The postback listener is passed on and is not called here.
                m8_2.d(handler, request, sending)
            }
            25 -> {
                val adView = target as MaxAdViewImpl
                val listener = input as com.applovin.impl.mediation.ads.a_2.a_3
                val ad = extra as com.applovin.impl.i_2
                // The view, the listener and the ad go to the static helper in that order.
                MaxAdViewImpl.m(adView, listener, ad)
            }
            26 -> {
                val listener = target as MaxFullscreenAdImpl.b_2
                val adTag = input as c3_2
                val ad = extra as MaxAd
                // This kind and the next share the listener type. One passes an ad, and the other
                // passes an ad unit id with an error.
                MaxFullscreenAdImpl.b_2.c(listener, adTag, ad)
            }
            27 -> {
                val listener = target as MaxFullscreenAdImpl.b_2
                val adUnitId = input as String
                val error = extra as MaxError
                MaxFullscreenAdImpl.b_2.b(listener, adUnitId, error)
            }
            28 -> {
                val webView = target as WebView
                val jsObjectId = input as String
                val value = extra as t4_2
                // The web view and the two values are given to a helper on a different class than
                // the target's.
                p8_2.e(webView, jsObjectId, value)
            }
            else -> {
                // Every kind code without its own branch ends up here, so stray codes attempt
                // these casts.
                val handler = target as q5_2
                val element = input as e5_2
                val callback = extra as d5_2.a_2
                q5_2.e(handler, element, callback)
            }
        }
    }
}
