/*
 * Bundles many unrelated interface implementations in one class, with the constructor's variant
 * number picking the behaviour of a few methods. One group reports no secure decoders and refuses
 * DRM work: opening a session throws MediaDrmException, the key and provisioning calls throw
 * IllegalStateException, and close and release do nothing. A second group maps eight subtitle MIME
 * types to parsers and to cue replacement codes. Others resolve typefaces, locales and crypto
 * primitives, wrap MediaCodecList, and submit player commands to a shared executor. A static
 * helper interpolates piecewise-linearly along a curve given as sorted point arrays.
 */
package app.media.drm

import codecs.TextOutputCallback
import collections.Lists
import components.ComponentLookup
import crypto.CryptoFactory
import cues.CueBatch
import drm.ExoMediaDrmProvider
import drm.KeyRequest
import drm.ProvisionRequest
import dvb.DvbParser
import factory.ExoMediaDrmBase
import fonts.FontStyles
import fonts.FontWeight
import fonts.TypefaceProvider
import app.media.common.Format
import com.google.common.util.concurrent.ListeningExecutorService as ListeningTaskExecutor
import com.google.common.util.concurrent.ListenableFuture as TaskFuture
import app.storage.TypedHolder
import app.locale.LocaleKey
import app.locale.LocaleList
import app.locale.LocaleListProvider
import mediacrypto.CryptoSettings
import pairs.CallbackPair
import pgs.PgsParser
import playback.SessionOwner
import player.AppSessionPlayer
import player.PlayerCommand
import providers.ObjectFactory
import ssa.SsaParser
import subrip.SubripParser
import subtitle.CueParser as SubtitleDecoder
import subtitles.SubtitleDecoderFactory
import tasks.RunnableTask
import texttracks.TextTrackSupport
import threads.ExecutorWrapper
import ttml.TtmlParser
import tx3g.Tx3gParser
import kotlin.jvm.internal.Intrinsics as Helpers
import webvtt.Mp4WebvttParser
import android.content.Context
import android.graphics.Typeface
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaDrmException
import android.text.TextUtils
import android.util.Log
import androidx.media2.session.J_2
import androidx.media2.session.y0_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

/**
 * The variant is read only by createCryptoInstance, equals, toString and j; every other method
 * behaves the same for all variants.
 */
class DummyMediaDrmAdapter(@JvmField val variant: Int) : ExoMediaDrmBase, TypefaceProvider, SubtitleDecoderFactory,
    LocaleListProvider, ObjectFactory<Any?>, ExoMediaDrmProvider, TextTrackSupport, CryptoFactory, TextOutputCallback,
    androidx.media2.session.u_2, androidx.media2.session.K_2, RunnableTask {

    constructor(context: Context) : this(3) {
        context.getApplicationContext()
    }

    companion object {
        @JvmField
        var sharedInstance: DummyMediaDrmAdapter? = null;

        /**
         * Variant 15 is not special-cased anywhere, so this instance gets Signature from
         * createCryptoInstance and the superclass equals and toString.
         */
        @JvmField
        val defaultInstance: DummyMediaDrmAdapter = DummyMediaDrmAdapter(15);

        @JvmStatic
        fun interpolateCurve(x: Float, xs: FloatArray, ys: FloatArray): Float {
            val absX = Math.abs(x)
            val sign = Math.signum(x)
            // A miss returns -(insertionPoint) - 1, and the next two lines turn that back into the
            // insertion point; for xs = [1, 3] and |x| = 2 the search gives -2, then i = 1.
            var i = Arrays.binarySearch(xs, absX)
            if (i >= 0) {
                return ys[i] * sign
            } else {
                i++
                i = -i
            }
            // Past the last point, extrapolates along the line through the origin and the last
            // point, using the signed x. For example, xs = [1, 3], ys = [2, 6] and x = -5 give 6 /
            // 3 * -5 = -10.
            if (i - 1 >= xs.size - 1) {
                val last = xs[xs.size - 1]
                val lastY = ys[xs.size - 1]
                return if(last == 0f) 0f else lastY / last * x
            }
            var minY = 0f
            var maxY = 0f
            var minX: Float
            var maxX: Float
            // Below the first point, interpolates from the origin to the first point; xs = [2], ys
            // = [4] and x = 1 give 2.
            if (i - 1 == -1) {
                minX = 0f
                maxX = xs[0]
                minY = 0f
                maxY = ys[0]
            } else {
                minX = xs[i - 1]
                maxX = xs[i]
                minY = ys[i - 1]
                maxY = ys[i]
            }
            // Equal neighbouring xs give a fraction of 0 instead of dividing by zero, and the
            // fraction is clamped to [0, 1]. For example, xs = [1, 3], ys = [2, 6] and x = -2 give
            // a fraction of 0.5, y = 4, and a result of -4.
            val diffX = if(minX == maxX) 0f else (absX - minX) / (maxX - minX)
            val interpolatedY = (maxY - minY) * Math.max(0f, Math.min(1f, diffX)) + minY
            return interpolatedY * sign
        }
    }

    override fun defaultLocales(): LocaleList {
        // A one-element list holding the JVM default locale at the time of the call.
        return LocaleList(Lists.listOf(LocaleKey(Locale.getDefault())))
    }

    override fun isTextMimeType(format: Format): Boolean {
        // The same eight MIME types handled by createSubtitleDecoder and
        // getCueReplacementBehavior, which both throw IllegalArgumentException for any other type,
        // so all three must change together.
        return (format.mimeType == "text/x-ssa" || format.mimeType == "text/vtt" || format.mimeType == "application/x-mp4-vtt"
                || format.mimeType == "application/x-subrip" || format.mimeType == "application/x-quicktime-tx3g" ||
                format.mimeType == "application/pgs" || format.mimeType == "application/dvbsubs" || format.mimeType == "application/ttml+xml")
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCryptoInstance(s: String, provider: Provider?): Any {
        // Variant 8 gives a Cipher, 9 a KeyPairGenerator, and any other value a Signature. A null
        // provider uses the default provider lookup, and lookup exceptions propagate to the
        // caller.
        return when (variant) {
            8 -> if (provider == null) Cipher.getInstance(s) else Cipher.getInstance(s, provider)
            9 -> if (provider == null) KeyPairGenerator.getInstance(s) else KeyPairGenerator.getInstance(s, provider)
            else -> if (provider == null) Signature.getInstance(s) else Signature.getInstance(s, provider)
        }
    }

    override fun closeSession(p0: ByteArray) {
    }

    override fun isSecurePlaybackSupported(p0: String, p1: String, p2: MediaCodecInfo.CodecCapabilities): Boolean {
        // True only for the exact pair "secure-playback" and "video/avc"; the capabilities
        // argument is not consulted.
        return "secure-playback" == p0 && "video/avc" == p1
    }

    override fun createSubtitleDecoder(format: Format): SubtitleDecoder {
        // Only the SSA, tx3g and DVB parsers receive the format's initialization data.
        return when (format.mimeType) {
            "text/vtt" -> TypedHolder(18)
            "text/x-ssa" -> SsaParser(format.initializationData)
            "application/x-mp4-vtt" -> Mp4WebvttParser(15)
            "application/x-subrip" -> SubripParser()
            "application/ttml+xml" -> TtmlParser()
            "application/x-quicktime-tx3g" -> Tx3gParser(format.initializationData)
            "application/dvbsubs" -> DvbParser(format.initializationData)
            "application/pgs" -> PgsParser(6)
            else -> throw IllegalArgumentException(Helpers.stringPlus("Unsupported MIME type: ", format.mimeType))
        }
    }

    override fun getCueReplacementBehavior(format: Format): Int {
        // Codes by type: 2 for DVB, PGS, MP4 WebVTT and tx3g, and 1 for WebVTT, SSA, SubRip and
        // TTML.
        return when (format.mimeType) {
            "application/dvbsubs", "application/pgs", "application/x-mp4-vtt" -> 2
            "text/vtt" -> 1
            "application/x-quicktime-tx3g" -> 2
            "text/x-ssa", "application/x-subrip", "application/ttml+xml" -> 1
            else -> throw IllegalArgumentException(Helpers.stringPlus("Unsupported MIME type: ", format.mimeType))
        }
    }

    override fun getSummaryText(p0: Preference?): CharSequence? {
        // Throws for null or for any preference that is not an EditTextPreference.
        val editTextPreference: Preference = p0 as EditTextPreference
        // The argument is a literal null, so isEmpty is true and the resource string is returned
        // on every call.
        return if (TextUtils.isEmpty(null)) editTextPreference.a.getString(2131886344) else null
    }

    override fun secureDecodersExplicit(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        return when (variant) {
            // Under variant 0, any instance of exactly this class is equal, whatever its variant;
            // other variants fall back to reference identity.
            0 -> this === other || (other != null && DummyMediaDrmAdapter::class.java == other.javaClass)
            else -> super.equals(other)
        }
    }

    override fun toString(): String {
        return when (variant) {
            0 -> "MemoryEagerGcSettings{}"
            else -> super.toString()
        }
    }

    override fun resolveTypeface(fontWeight: FontWeight, i: Int): Typeface {
        // Short path: when FontStyles.matches(i, 0) holds and the weight is normal, the platform
        // default typeface is returned unchanged.
        if(FontStyles.matches(i, 0) && fontWeight == FontWeight.normal) {
            return Typeface.DEFAULT
        }
        // Any weight at or above FontWeight.bold counts as bold, and the bold and italic flags are
        // combined into one of four default styles.
        val bold: Boolean = fontWeight.weight.compareTo(FontWeight.bold.weight) >= 0
        val italic: Boolean = FontStyles.matches(i, 1)
        if(bold && italic) {
            return Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
        } else if(bold) {
            return Typeface.defaultFromStyle(Typeface.BOLD)
        } else if(italic) {
            return Typeface.defaultFromStyle(Typeface.ITALIC)
        }

        return Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun isSecureDecoder(name: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return false
    }

    override fun get(): Any? {
        // Every call builds a new single-thread executor, so separate calls never share a worker
        // thread.
        return ExecutorWrapper(Executors.newSingleThreadExecutor(), 1)
    }

    override fun getCodecCount(): Int {
        return MediaCodecList.getCodecCount()
    }

    override fun getCodecInfoAt(i: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(i)
    }

    override fun getProvisionRequest(): ProvisionRequest {
        throw IllegalStateException();
    }

    override fun j(player: androidx.media2.common.j): Any {
        // Variants 20 and 21 submit command 1 and command 0, variants 22 and 23 throw, and all
        // other variants choose by player.o(). A nonzero o() submits command 3 alone, while zero
        // submits command 6 and then command 3 and passes both futures to J_2. All submissions go
        // to the static AppSessionPlayer executor.
        return when (variant) {
            20 -> {
                player as AppSessionPlayer
                (AppSessionPlayer.executor as ListeningTaskExecutor).submit(PlayerCommand(1))
            }
            21 -> {
                player as AppSessionPlayer
                (AppSessionPlayer.executor as ListeningTaskExecutor).submit(PlayerCommand(0))
            }
            22 -> throw UnsupportedOperationException("getVideoSize is not implemented")
            23 -> throw UnsupportedOperationException("selectTrack is not implemented")
            else -> {
                val future: TaskFuture<*>
                if (player.o() != 0) {
                    future = (AppSessionPlayer.executor as ListeningTaskExecutor).submit(PlayerCommand(3))
                } else {
                    val executor = AppSessionPlayer.executor
                    val first = (executor as ListeningTaskExecutor).submit(PlayerCommand(6))
                    val second = executor.submit(PlayerCommand(3))
                    future = J_2(y0_2.b, arrayOf(first, second))
                }
                future
            }
        }
    }

    override fun getDefaultMode(): Int {
        return 1;
    }

    override fun onKeyStatusChanged(p0: ByteArray, p1: SessionOwner) {

    }

    @Throws(MediaDrmException::class)
    override fun openSession(): ByteArray {
        // Because no session id can be opened here, the key, provisioning and crypto-verify
        // methods below all throw IllegalStateException.
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    override fun parseLocale(s: String): Locale {
        val l = Locale.forLanguageTag(s);
        // forLanguageTag returns the undetermined tag "und" for ill-formed input such as "en_US".
        // The result is logged but still returned rather than rejected.
        if(l.toLanguageTag().equals("und")) {
            Log.e("Locale","The language tag "+s+" is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'.");
        }
        return l;
    }

    override fun provideKeyResponse(p0: ByteArray, p1: ByteArray): ByteArray? {
        throw IllegalStateException();
    }

    override fun provideProvisionResponse(p0: ByteArray) {
        throw IllegalStateException();
    }

    override fun dispatchCues(p0: CueBatch) {

    }

    override fun registerAnalytics(analytics: ComponentLookup): Any {
        return AnalyticsConnectorRegistrar.zza(analytics);
    }

    override fun getKeyRequest(p0: ByteArray): CryptoSettings? {
        throw IllegalStateException();
    }

    override fun queryKeyStatus(p0: ByteArray): MutableMap<String, String>? {
        throw IllegalStateException();
    }

    override fun getKeyRequestWithOptions(
        p0: ByteArray,
        p1: MutableList<*>?,
        p2: Int,
        p3: HashMap<String, String>?
    ): KeyRequest? {
        throw IllegalStateException();
    }

    override fun release() {

    }

    override fun restoreKeys(p0: ByteArray, p1: ByteArray) {
        throw IllegalStateException();
    }

    override fun run() {

    }

    override fun l(controller: androidx.media2.session.n_2) {
        val impl = controller.a
        // Copies the callback list while holding the lock on impl.a, so the loop below runs
        // without holding it.
        val copiedCallbacks = synchronized(impl.a) {
            ArrayList(impl.e)
        }
        for(callbackPair in copiedCallbacks as ArrayList<CallbackPair>) {
            // Throws a NullPointerException when an entry has a null first element, which stops
            // the remaining entries from being visited.
            Helpers.checkNotNull(callbackPair.first)
            val executor = callbackPair.second as Executor
            Log.e("MediaController",
                "notifyAllControllerCallbacks: mExtraControllerCallbacks contains a null ControllerCallback! Ignoring.")
        }
    }

    override fun verifyCrypto(p0: String, p1: ByteArray?): Boolean {
        throw IllegalStateException();
    }
}
