/*
 * Runs one of many deferred actions, chosen by an integer case id, over four untyped values that
 * each case casts to the types it needs. Most cases only forward those values to a static helper,
 * sometimes in a different order. Case 0 builds and sends an aggregation query and settles a
 * completion source. Case 1 broadcasts a file event to registered channels, case 23 binds by key
 * code, and case 24 saves cached data through a DAO. Construct it with values that match the
 * chosen case and hand it to an executor or handler. A mismatched value throws ClassCastException
 * only when run() executes, not at construction.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Message
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.adapty.internal.crossplatform.AdaptyCallHandler
import com.adapty.internal.crossplatform.MakePurchaseArgs
import com.adapty.internal.crossplatform.ResultCallback
import com.adapty.internal.crossplatform.WebPaywallArgs
import com.adapty.internal.crossplatform.ui.AdaptyUiDialog
import com.adapty.internal.crossplatform.ui.AdaptyUiDialogConfig
import com.adapty.internal.crossplatform.ui.CrossplatformUiHelper
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.d2_2
import com.applovin.impl.e2_2
import com.applovin.impl.f1_2
import com.applovin.impl.k0_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.n2_2
import com.applovin.impl.r1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.t2
import com.applovin.sdk.AppLovinAd
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.FormError
import com.ironsource.cs
import com.ironsource.ur
import com.ironsource.wr
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.AssetDownloadListener
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import com.vungle.ads.internal.load.`MraidJsLoader$downloadJs$1$2`
import com.vungle.ads.internal.model.AdPayload

import app.cache.util.AverageAggregation
import app.cache.util.CountAggregation
import app.cache.util.SumAggregation
import app.cache.util.AggregateField
import app.cache.util.AggregateQuery
import app.cache.util.ValueMessage
import app.cache.util.CoreHelpers
import app.cache.util.u0 as QueryMessage
import app.playback.PlaybackSession
import app.dispatch.DispatchKey
import app.util.ExecutorHolder
import app.media.drm.StatusCode
import app.media.drm.StatusException
import app.media.drm.AggregateSpec
import app.media.drm.CountSpec
import app.media.drm.SumSpec
import app.media.drm.AverageSpec
import app.media.drm.AggregateQueryRunner
import app.bridge2.ChannelHolder
import app.events.ListenerRegistry
import app.tasks.CompletionForwarder
import app.binding.Binder
import app.binding.BindingTarget
import app.binding.BindingOptions
import app.cache.CacheDaoHolder
import app.cache.store.CacheDao
import app.lang.InitState

import io.flutter.plugins.firebase.analytics.FlutterFirebaseAnalyticsPlugin
import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore
import io.flutter.plugins.firebase.firestore.FlutterFirebaseFirestorePlugin
import io.flutter.plugins.firebase.firestore.GeneratedAndroidFirebaseFirestore
import io.flutter.plugins.webviewflutter.WebViewClientProxyApi

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicMarkableReference

import org.json.JSONObject

class DispatchRunnable : Runnable {
    /**
     * Selects the branch of run(). Values 0 through 28 each have their own branch, and every other
     * value, negative ones included, goes to the last branch.
     */
    @JvmField val caseId: Int
    /**
     * The four payload fields are fixed once set. Their meaning and type depend entirely on
     * caseId, and run() casts them without checking first.
     */
    @JvmField val target: Any?
    @JvmField val arg: Any?
    @JvmField val data: Any?
    @JvmField val extra: Any?

    constructor(target: Any?, arg: Any?, data: Any?, extra: Any?, caseId: Int) {
        // Stores the values exactly as given. Nothing is validated here, so any problem shows up
        // only when run() executes.
        this.caseId = caseId
        this.target = target
        this.arg = arg
        this.data = data
        this.extra = extra
    }

    /**
     * Shortcut for case 24. The list parameter is stored in data and the map in extra, which is
     * how case 24 reads them back.
     */
    constructor(target: CacheDaoHolder, arg: String, extra: Map<*, *>, data: List<*>) {
        this.caseId = 24
        this.target = target
        this.arg = arg
        this.extra = extra
        this.data = data
    }

    /**
     * Executes on whatever thread runs this Runnable. Every branch finishes its own work
     * synchronously except case 0, which returns once it has chained asynchronous tasks.
     */
    override fun run() {
        when (caseId) {
            0 -> {
                val owner = target as AnimationSpec
                val controller = arg as PlaybackController
                val specs = data as List<AggregateSpec>
                val completion = extra as TaskCompletionSource<Any?>
                // The component's result must be ready before a query can be sent. If it is not,
                // the branch produces a failed task instead.
                val result = owner.component.result
                val task: Task<Any?>
                task = if (result.isReady) {
                    val session = result.value as PlaybackSession
                    val store = session.store
                    val runnable: PlaybackRunnable
                    // The built runnable is cached on the controller under the controller's own
                    // lock. Concurrent dispatches therefore build it at most once and reuse it
                    // afterwards.
                    synchronized(controller) {
                        if (controller.cached == null) {
                            controller.cached = controller.build(controller.source)
                        }
                        runnable = controller.cached
                    }
                    // The encoded form supplies both the base query set just below and the parent
                    // used later in the request.
                    val aggregateResult = store.encode(runnable)
                    val aliases = HashMap<String, String>()
                    val queryBuilder = AggregateQuery.newBuilder()
                    queryBuilder.setQuery(aggregateResult.query())
                    val fields = ArrayList<AggregateField>()
                    val seen = HashSet<String>()
                    // Alias keys are numbered from 1, and the number advances only when a new
                    // alias is added. For example, aliases a, b, a give aggregate_1 for a and
                    // aggregate_2 for b, and the repeated a is dropped.
                    var index: Int = 1
                    // One aggregate field per distinct alias, keyed as "aggregate_<n>"
                    for (spec in specs) {
                        if (seen.contains(spec.alias)) {
                            continue
                        }
                        val alias = spec.alias
                        seen.add(alias)
                        val nextIndex = index + 1
                        val key = "aggregate_$index"
                        // Records the generated key against the caller's alias. The finished map
                        // goes to the continuation built with the session at the end of this
                        // branch.
                        aliases[key] = alias
                        val fieldBuilder = AggregateField.newBuilder()
                        val valueBuilder = ValueMessage.newBuilder()
                        valueBuilder.setField(spec.fieldPath())
                        val value = valueBuilder.build()
                        // Count takes no field, while sum and average wrap the field value built
                        // just above. Any other spec type throws out of run() before any request
                        // is sent, and completion is then never settled by this branch.
                        if (spec is CountSpec) {
                            fieldBuilder.setCount(CountAggregation.defaultInstance())
                        } else if (spec is SumSpec) {
                            val sumBuilder = SumAggregation.newBuilder()
                            sumBuilder.setField(value)
                            fieldBuilder.setSum(sumBuilder.build())
                        } else if (spec is AverageSpec) {
                            val averageBuilder = AverageAggregation.newBuilder()
                            averageBuilder.setField(value)
                            fieldBuilder.setAverage(averageBuilder.build())
                        } else {
                            throw RuntimeException("Unsupported aggregation")
                        }
                        fieldBuilder.setAlias(key)
                        fields.add(fieldBuilder.build())
                        index = nextIndex
                    }
                    // All distinct fields are added in one go, keeping the order in which their
                    // aliases first appeared.
                    queryBuilder.addAllFields(fields)
                    val aggregationQuery = queryBuilder.build()
                    val requestBuilder = QueryMessage.newBuilder()
                    requestBuilder.setParent(aggregateResult.parent())
                    requestBuilder.setAggregationQuery(aggregationQuery)
                    val requester = session.requester
                    val call = CoreHelpers.runAggregationQueryMethod()
                    val request = requestBuilder.build()
                    val source = TaskCompletionSource<Any?>()
                    // The call is chained after the connection's pending task, on the connection's
                    // executor. Its completion is forwarded with the request into source, on the
                    // requester's work queue.
                    val connection = requester.connection
                    (connection.pendingTask as Task<Any?>).continueWithTask((connection.executorHolder as ExecutorHolder).executor, CallbackWrapper(9, connection, call))
                        .addOnCompleteListener(requester.workQueue.executor, CompletionForwarder(requester, source, request, 4))
                    // This continuation runs on the session's work queue with the alias map. It is
                    // the last expression of the if branch, so it becomes task.
                    source.task.continueWith(session.workQueue.executor, CallbackWrapper(8, session, aliases))
                } else {
                    // Even without a ready result the caller still gets an answer: a failed task
                    // carrying UNAVAILABLE.
                    Tasks.forException(StatusException("Failed to get result from server.", StatusCode.UNAVAILABLE))
                }
                // A ResultListener wrapping the same completion source is attached for both
                // success and failure, so completion receives the outcome either way.
                task.addOnSuccessListener(ResultListener(completion)).addOnFailureListener(ResultListener(completion))
            }
            1 -> {
                // Each registered holder gets its own map. If the registry is empty, no field is
                // cast and nothing is sent.
                for (listener in ListenerRegistry.listeners as ArrayList<ChannelHolder>) {
                    val source = target as String
                    val sourceIdentifier = arg as String
                    val channel = listener.channel
                    val map = mapOf(
                        "source" to source,
                        "sourceIdentifier" to sourceIdentifier,
                        "path" to (data as String),
                        "fileId" to (extra as String)
                    )
                    // Holders whose event sink is null are skipped without error.
                    channel.eventSink?.success(map)
                }
            }
            // Cases 2 to 22 and 25 to 28 only cast the four fields and pass them to a static
            // helper. The argument order follows each helper's parameter list, not the order of
            // the fields.
            2 -> AdaptyCallHandler.i(target as WebPaywallArgs, arg as Activity, data as ResultCallback, extra as AdaptyCallHandler)
            3 -> AdaptyCallHandler.H(target as Activity, arg as MakePurchaseArgs, data as ResultCallback, extra as AdaptyCallHandler)
            4 -> CrossplatformUiHelper.i(target as CrossplatformUiHelper, arg as AdaptyUiDialog.Listener, data as AdaptyUiDialogConfig, extra as FragmentActivity)
            5 -> e2_2.b(target as e2_2, arg as String, data as d2_2, extra as JSONObject)
            6 -> f1_2.c(target as f1_2, arg as com.applovin.impl.adview.a_2, data as Activity, extra as Uri)
            7 -> f1_2.d(target as f1_2, arg as AppLovinNativeAdImpl, data as Activity, extra as Uri)
            8 -> com.applovin.impl.j.a(target as com.applovin.impl.j, arg as com.applovin.impl.j.b_2, data as String, extra as String)
            9 -> MaxFullscreenAdImpl.p(target as MaxFullscreenAdImpl, arg as Activity, data as Context, extra as com.applovin.impl.i_2)
            10 -> MaxFullscreenAdImpl.d(target as MaxFullscreenAdImpl, arg as String, data as String, extra as Activity)
            // In this call, data and extra come before arg.
            11 -> n2_2.c(target as n2_2, data as Activity, extra as AppLovinFullscreenAdViewObserver, arg as ViewGroup)
            // In this call, data and extra come before target and arg.
            12 -> com.applovin.impl.privacy.cmp.a_2.d(data as k0_2, extra as com.applovin.impl.privacy.cmp.a_2.a_3, target as com.applovin.impl.privacy.cmp.a_2, arg as FormError)
            13 -> r1_2.e(target as r1_2, arg as String, data as String, extra as Throwable)
            14 -> EventServiceImpl.b(target as EventServiceImpl, arg as String, data as Map<*, *>, extra as Map<*, *>)
            15 -> com.applovin.impl.sdk.c_2.b(target as com.applovin.impl.sdk.c_2, arg as File, data as com.applovin.impl.sdk.c_2.c_3, extra as com.applovin.impl.sdk.c_2.a_2)
            16 -> ImageViewUtils.e(target as String, arg as com.applovin.impl.sdk.k_2, data as ImageView, extra as Uri)
            17 -> t2.C(target as AppLovinAdViewEventListener, arg as AppLovinAd, data as AppLovinAdView, extra as AppLovinAdViewDisplayErrorCode)
            18 -> cs.i(target as ur, arg as Context, data as wr, extra as Context)
            19 -> VungleInitializer.a(target as Context, arg as String, data as VungleInitializer, extra as InitState)
            20 -> `BaseAdLoader$assetDownloadListener$1`.a(target as File, arg as `BaseAdLoader$assetDownloadListener$1`, data as DownloadRequest, extra as BaseAdLoader)
            21 -> `MraidJsLoader$downloadJs$1$2`.b(target as File, arg as File, data as AdPayload, extra as File)
            22 -> `MraidJsLoader$downloadJs$1$2`.a(target as AssetDownloadListener.DownloadError, arg as DownloadRequest, data as AdPayload, extra as File)
            23 -> {
                // The key's code, not the key object, is what the binder receives.
                val code = (target as DispatchKey).code
                (arg as Binder).bind(code, data as BindingTarget, extra as BindingOptions)
            }
            24 -> {
                val holder = target as CacheDaoHolder
                // Reads the holder's current key. The key is saved only when one is set.
                val reference = (holder.keyReference as AtomicMarkableReference<String>).reference
                val id = arg as String
                val dao = holder.dao as CacheDao
                if (reference != null) {
                    dao.saveKey(id, (holder.keyReference as AtomicMarkableReference<String>).reference)
                }
                // An empty map or an empty list is not written, so a dispatch carrying neither
                // only touches the key.
                val values = extra as Map<*, *>
                if (!values.isEmpty()) {
                    dao.saveMap(id, values, false)
                }
                val entries = data as List<*>
                if (!entries.isEmpty()) {
                    dao.saveList(id, entries)
                }
            }
            25 -> FlutterFirebaseAnalyticsPlugin.r(target as FlutterFirebaseAnalyticsPlugin, arg as String, data as String, extra as TaskCompletionSource<Any?>)
            26 -> FlutterFirebaseCorePlugin.e(target as FlutterFirebaseCorePlugin, arg as GeneratedAndroidFirebaseCore.CoreFirebaseOptions, data as String, extra as TaskCompletionSource<Any?>)
            27 -> FlutterFirebaseFirestorePlugin.t(target as GeneratedAndroidFirebaseFirestore.FirestorePigeonFirebaseApp, arg as String, data as GeneratedAndroidFirebaseFirestore.Result, extra as GeneratedAndroidFirebaseFirestore.PigeonGetOptions)
            // Any caseId not matched above, including negative values, reaches the final branch
            // after this one.
            28 -> FlutterFirebaseFirestorePlugin.p(target as AggregateQueryRunner, arg as GeneratedAndroidFirebaseFirestore.AggregateSource, data as List<*>, extra as GeneratedAndroidFirebaseFirestore.Result)
            else -> WebViewClientProxyApi.WebViewClientCompatImpl.t(target as WebViewClientProxyApi.WebViewClientCompatImpl, arg as WebView, data as Message, extra as Message)
        }
    }
}
