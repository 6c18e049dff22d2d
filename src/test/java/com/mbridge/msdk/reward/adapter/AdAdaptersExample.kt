/*
 * Every batch of adapter calls is followed by idle(), which runs the tasks those calls posted to
 * Robolectric's main looper, before the state they left is printed. Results show up only as
 * printed lines from the handlers and listeners. Nothing is asserted, so the run passes whatever
 * the adapters answer. When neither property is set, assumeTrue marks the test as skipped rather
 * than passed.
 */
package com.mbridge.msdk.reward.adapter

import adrequest.AdRequestInfo
import android.os.Looper
import android.widget.RelativeLayout
import app.ads.ScarAdAdapter
import app.dispatch3.WaTask
import com.inmobi.media.wa
import com.mbridge.msdk.foundation.entity.CampaignEx
import com.mbridge.msdk.foundation.error.ErrorInfo
import com.mbridge.msdk.foundation.same.report.metrics.ReportMetrics
import com.unity3d.scar.adapter.common.c_2
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The ad adapters by hand, doing their SDKs' part: the SCAR adapter (both its versions) loads a rewarded, an
 * interstitial and a banner ad for -Dplacement (-DadUnit the Google ad unit); Mintegral's reward load for -Dunit
 * reaches its listener as the SDK's download would (-Dtemplate: the campaign's template URL); the InMobi glue
 * queries the Play Billing purchases. Prints what each answers. In this package for the package-private
 * RewardLoadListener. Without -Dplacement or -Dunit it does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdAdaptersExample {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        val placement = System.getProperty("placement")
        val unit = System.getProperty("unit")
        assumeTrue("no -Dplacement or -Dunit", placement != null || unit != null)
        // The loop body is the same for both values of format; only the adapter's second argument
        // and the printed prefix differ.
        if (placement != null) for (format in 0..1) {
            // c_2 is given as an empty object expression that overrides nothing.
            val adapter = ScarAdAdapter(object : c_2 {}, format)
            // adUnit falls back to "ca-app-pub-0/1" when the property is unset. The other request
            // fields are fixed: "query", an empty string and 0.
            val request = AdRequestInfo(placement, "query", System.getProperty("adUnit", "ca-app-pub-0/1"), "", 0)
            adapter.a(context, request, object : ScarRewardedAdHandler() {
                override fun onAdLoaded() = println("scar $format rewarded $placement: loaded")
                override fun onAdFailedToLoad(code: Int, message: String) = println("scar $format rewarded $placement: failed $code $message")
            })
            adapter.b(context, request, object : ScarInterstitialAdHandler() {
                override fun onAdLoaded() = println("scar $format interstitial $placement: loaded")
                override fun onAdFailedToLoad(code: Int, message: String) = println("scar $format interstitial $placement: failed $code $message")
            })
            val container = RelativeLayout(context)
            // c gets the container, 320 and 50, and a banner handler. The child count printed
            // after idle shows whether a view was added to the container.
            adapter.c(context, container, request, 320, 50, object : ScarBannerAdHandler() {
                override fun onAdLoaded() = println("scar $format banner $placement: loaded")
                override fun onAdFailedToLoad(code: Int, message: String) = println("scar $format banner $placement: failed $code $message")
            })
            idle()
            // loadedAds keys show what the adapter kept after the main looper ran.
            println("scar $format loaded ads ${adapter.loadedAds.keys}, banner views ${container.childCount}")
        }
        if (unit != null) {
            val adapter = RewardMVVideoAdapter(unit, "request-1").apply {
                setListener(object : RewardAdapterCallbacks.AdapterListener {
                    override fun onLoadSuccess(campaigns: CopyOnWriteArrayList<*>, metrics: ReportMetrics?) = println("mintegral $unit: loaded ${campaigns.size}")
                    override fun onLoadFailed(campaigns: CopyOnWriteArrayList<*>, error: ErrorInfo, metrics: ReportMetrics) = println("mintegral $unit: failed ${error.code} ${error.message}")
                    override fun onLoadFailed(unitId: String, error: ErrorInfo, metrics: ReportMetrics) = println("mintegral $unitId: failed ${error.code} ${error.message} ${error.getExtra("his_reason")}")
                })
            }
            // With -Dtemplate the campaign gets a RewardTemplateMode built from that URL. Without
            // it, the mode is left as CampaignEx sets it.
            val campaign = CampaignEx().apply { System.getProperty("template")?.let { rewardTemplateMode = CampaignEx.RewardTemplateMode(it) } }
            val campaigns = CopyOnWriteArrayList(listOf(campaign))
            // onLoadSuccess is called directly, with the same list given both to the listener and
            // as the loaded campaigns.
            RewardLoadListener(adapter, campaign, false, campaigns, 0).onLoadSuccess(unit, "video.mp4", "tpl", campaigns)
            idle()
            println("mintegral $unit: hasLoaded ${adapter.hasLoaded}")
        }
        val billing = wa(context)
        // Each pair gives a kind number the label it is printed under. The kinds run in the order
        // 1, 2, 0.
        for ((kind, what) in listOf(1 to "in-app purchases", 2 to "subscriptions", 0 to "last answer")) {
            // run() executes the task on the test thread. The callback prints whatever string
            // arrives, null included.
            WaTask(kind, { json: String? -> println("billing $what: $json") }, billing).run()
            idle()
        }
    }

    /**
     * Runs the tasks queued on Robolectric's main looper, so posted callbacks fire before the next
     * print.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
