/*
 * Drives the Ad Quality monitor's pieces by hand from system properties. `run` first evaluates an
 * optional expression through the local Parser. Then, only when a backend URL is set, it wires a
 * cache config request, an activity with a WebView, touch and WebView tracking, and a broadcast
 * receiver that relays WebView events into the monitor. Next it feeds impressions, touches and
 * WebView callback URLs, and finally triggers the monitor's send and, optionally, the crash
 * handler. Parser is a small recursive-descent reader that builds the interpreter's Node tree by
 * precedence level and evaluates it against a runtime of list and reflection functions. `waitFor`
 * pumps the main looper so posted work runs while the test polls.
 */
package me.tortalor.capriccio

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.FrameLayout
import com.ironsource.adqualitysdk.sdk.monitor.AndExpr
import com.ironsource.adqualitysdk.sdk.monitor.ArrayNode
import com.ironsource.adqualitysdk.sdk.monitor.BaseReporter
import com.ironsource.adqualitysdk.sdk.monitor.CacheRequest
import com.ironsource.adqualitysdk.sdk.monitor.CallNode
import com.ironsource.adqualitysdk.sdk.monitor.Config
import com.ironsource.adqualitysdk.sdk.monitor.ConnectivityReceiver
import com.ironsource.adqualitysdk.sdk.monitor.Context2
import com.ironsource.adqualitysdk.sdk.monitor.Context3
import com.ironsource.adqualitysdk.sdk.monitor.DivideExpr
import com.ironsource.adqualitysdk.sdk.monitor.ExecutionContext
import com.ironsource.adqualitysdk.sdk.monitor.Expression
import com.ironsource.adqualitysdk.sdk.monitor.Grouping
import com.ironsource.adqualitysdk.sdk.monitor.IntentExtras
import com.ironsource.adqualitysdk.sdk.monitor.Invoker
import com.ironsource.adqualitysdk.sdk.monitor.JsonFields
import com.ironsource.adqualitysdk.sdk.monitor.ListFunctions
import com.ironsource.adqualitysdk.sdk.monitor.ModuloExpr
import com.ironsource.adqualitysdk.sdk.monitor.NegatedRule
import com.ironsource.adqualitysdk.sdk.monitor.Node
import com.ironsource.adqualitysdk.sdk.monitor.OrExpr
import com.ironsource.adqualitysdk.sdk.monitor.PositiveCheck
import com.ironsource.adqualitysdk.sdk.monitor.ReflectionFunctions
import com.ironsource.adqualitysdk.sdk.monitor.ResponseCache
import com.ironsource.adqualitysdk.sdk.monitor.Scope
import com.ironsource.adqualitysdk.sdk.monitor.SdkMonitor
import com.ironsource.adqualitysdk.sdk.monitor.TouchTracker
import com.ironsource.adqualitysdk.sdk.monitor.Value
import com.ironsource.adqualitysdk.sdk.monitor.WebViewTracker
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig

/**
 * The Ad Quality monitor by hand, doing the SDK's part: -Dexpr is evaluated by the script interpreter; with
 * -Dironsource.adquality.url (the backend) the monitor starts as the SDK's init starts it, records the
 * -Dimpressions (network:placement,...), -Dtouches (x:y,...) and -Dwebview events (name,...) an ad's page sends,
 * and sends them to the backend; -Dcrash=message hands its crash handler an exception. Without those inputs it
 * does nothing.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = android.app.Application::class)
class AdQualityExample {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        val expr = System.getProperty("expr")
        // assumeTrue skips the test rather than failing it, so ordinary test runs without these
        // properties pass over it.
        assumeTrue("no -Dexpr or -D${ResponseCache.URL_PROPERTY}", expr != null || System.getProperty(ResponseCache.URL_PROPERTY) != null)
        // runCatching turns a parse or evaluation error into a printed "failed" line instead of
        // ending the run before the monitor part.
        if (expr != null) println("expr $expr = " + runCatching { Parser(expr).evaluate() }.fold({ "$it" }, { "failed: $it" }))
        if (System.getProperty(ResponseCache.URL_PROPERTY) == null) return

        val monitor = SdkMonitor()
        // The response callback may run off the test thread, so the value is held atomically and
        // read only after `waitFor` below.
        val config = AtomicReference<String>()
        // Asks the cache for "config". The callback stores whatever response arrives, and the
        // result is printed near the end.
        ResponseCache(app, ConnectivityReceiver(app)).dispatch(CacheRequest("config", "config")) { _, response -> config.set(response) }
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(webView) })
        // Names the plain Activity class used here under "overlayActivities", so that setting
        // covers this test's activity.
        JsonFields.getInstance().update(JSONObject().put("overlayActivities", JSONArray().put(Activity::class.java.name)))
        TouchTracker.getInstance().start()
        val decor = activity.window.decorView
        // Polls, idling the main looper, until a view with this id appears under the decor view
        // after TouchTracker started. `waitFor` does not fail on timeout, so the run goes on
        // regardless.
        waitFor { decor.findViewById<android.view.View>(160766228) != null }
        // The tracker's result is the constant "ad" for any WebView.
        val tracker = object : WebViewTracker<String>() { override fun createResult(view: WebView) = "ad" }
        tracker.init("", emptyList(), true, false, false)
        tracker.track(webView)
        // Each ACTION_EVENT broadcast becomes a "webview" monitor event built from its payload
        // extra. `!!` throws if a broadcast lacks that extra.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) =
                monitor.addEvent("webview", JSONObject(intent.getStringExtra(IntentExtras.EXTRA_PAYLOAD)!!))
        }, IntentFilter(BaseReporter.ACTION_EVENT), Context.RECEIVER_NOT_EXPORTED)

        // Each entry must be "network:placement". A part without ':' leaves too few items for the
        // destructuring and throws. For example, `-Dimpressions=netA:banner,netB:inter` adds two
        // impression events.
        for ((network, placement) in list("impressions")) {
            monitor.addEvent("impression", JSONObject().put("network", network).put("placement", placement))
        }
        for ((x, y) in list("touches").map { (x, y) -> x.toFloat() to y.toFloat() }) {
            // A single ACTION_DOWN at (x, y) with down and event times 0 and no meta state,
            // dispatched through the decor view as a real touch would be.
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
            // Waits until the tracker has seen this touch. The check compares against `x.toInt()`,
            // so an input of "10.7" matches a recorded 10.
            waitFor { TouchTracker.getInstance().lastTouch?.let { it.x == x.toInt() && it.y == y.toInt() } == true }
            val touch = TouchTracker.getInstance().lastTouch
            // The event records the tracker's coordinates, not the raw input values.
            monitor.addEvent("touch", JSONObject().put("x", touch.x).put("y", touch.y))
        }
        // Only the first ':'-separated part of each entry is used, as the event name.
        for ((event) in list("webview")) {
            val url = "adclbk://" + Uri.encode(JSONObject().put("event", event).toString())
            // Hands the URL to whatever WebViewClient is set on the WebView after tracking, and
            // prints whether that client claimed it.
            println("webview $event handled: " + shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url))
        }
        // The config read gets up to 3 s; on timeout, `config` stays null and "none" is printed.
        waitFor(3_000) { config.get() != null }
        // The SDK reports a failed read only to its own log, which is off.
        println("config: " + (config.get() ?: "none (the read failed)"))
        // The monitor sends its queue 30 s after the first event (or at 20 events): its send task, run now.
        println("send: " + runCatching { SdkMonitor.performUpdate(monitor) }.fold({ "ok" }, { "failed: $it" }))
        // Hands the default uncaught-exception handler a new exception on this thread without
        // throwing it. `!!` throws if no default handler is installed.
        System.getProperty("crash")?.let { message ->
            val handler = Thread.getDefaultUncaughtExceptionHandler()!!
            println("crash: " + runCatching { handler.uncaughtException(Thread.currentThread(), RuntimeException(message)) }
                .fold({ "reported" }, { "failed: $it" }))
        }
    }

    /**
     * Splits a property on commas, drops blank entries, trims each, and splits it on ':'. For
     * example, " a:b, ,c:d" gives [[a, b], [c, d]]. An unset property gives an empty list.
     */
    private fun list(name: String) = System.getProperty(name, "").split(',').filter { it.isNotBlank() }.map { it.trim().split(':') }

    /**
     * Returns as soon as `done` holds or `millis` pass. It returns silently on timeout, so callers
     * must tolerate the condition still being false.
     */
    private fun waitFor(millis: Long = 5_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // On this runner, work posted to the main looper runs only when the looper is idled,
            // so each poll runs it before checking again.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * The SDK's script parser is not in the tree: this one reads one expression into the interpreter's nodes:
     * `||`, `&&`, `>`, `/`, `%`, `!`, parentheses, numbers (`7`, `7L`, `7.5`), 'strings', true/false, [lists],
     * calls of the interpreter's functions (`filter(list, x -> x > 1)`, `map`, `hasMember`, `newInstance`, ...).
     */
    private class Parser(text: String) {
        /**
         * The alternatives are tried in order: "->" before the single-character fallback, and
         * decimals before integers so "7.5" stays one token. For example, "x -> x > 1" yields [x,
         * ->, x, >, 1]. Quoted strings cannot contain a quote.
         */
        private val tokens = Regex("""\s*(->|\|\||&&|\d+\.\d+|\d+L?|'[^']*'|\w+|\S)""").findAll(text).map { it.groupValues[1] }.toMutableList()
        private val runtime = Context3("example", Invoker(ListFunctions(), ReflectionFunctions()))

        /**
         * The check fails with the first leftover token if the expression ended early. For
         * example, "1 2" leaves "2". The tree is evaluated in a fresh Context2 scope over the
         * shared runtime.
         */
        fun evaluate(): Any? = expr().also { check(tokens.isEmpty()) { "unexpected ${tokens.first()}" } }
            .evaluate(Context2(runtime), runtime).value

        /**
         * Consumes the next token only when it equals `token`, and reports whether it did. An
         * empty token list gives false.
         */
        private fun eat(token: String) = (tokens.firstOrNull() == token).also { if (it) tokens.removeAt(0) }

        /**
         * Level 0 binds loosest. Each level parses its operands at the next level and loops left
         * to right. So "a || b && c" gives OrExpr(a, AndExpr(b, c)), and "8 / 2 % 3" gives
         * ModuloExpr(DivideExpr(8, 2), 3). Past the last level, '!' applies to the following
         * prefix expression. That makes "!a && b" become AndExpr(NegatedRule(a), b).
         */
        private fun expr(level: Int = 0): Node {
            if (level == OPERATORS.size) return if (eat("!")) NegatedRule(expr(level), AT) else primary()
            var left = expr(level + 1)
            while (tokens.firstOrNull() in OPERATORS[level]) {
                left = OPERATORS[level].getValue(tokens.removeAt(0))(left, expr(level + 1), AT)
            }
            return left
        }

        private fun primary(): Node {
            // Throws IndexOutOfBoundsException when input ends where an operand is expected, as in
            // "1 ||".
            val token = tokens.removeAt(0)
            return when {
                token == "(" -> Grouping(expr(), AT).also { check(eat(")")) { "missing )" } }
                token == "[" -> ArrayNode(list("]"), AT)
                token.startsWith("'") -> value(token.trim('\''))
                token == "true" || token == "false" -> value(token.toBoolean())
                // Picks the narrowest type. "7" becomes an Int. "7L" fails Int parsing, so the
                // suffix is stripped and it becomes the Long 7. "3000000000" becomes a Long. "7.5"
                // becomes a Double.
                token[0].isDigit() -> value(token.toIntOrNull() ?: token.removeSuffix("L").toLongOrNull() ?: token.toDouble())
                eat("(") -> CallNode(token, list(")"), AT)
                // A name followed by "->" is a one-parameter lambda whose body is a full
                // expression. Inside "filter(list, x -> x > 1)", the body stops at ")" because ")"
                // is no operator.
                eat("->") -> value(Expression(listOf(token), expr()))
                else -> object : Node(AT) {
                    override fun doEvaluate(scope: Scope, runtime: ExecutionContext) = Value(scope.lookup(token))
                }
            }
        }

        /**
         * Parses expressions until `end`. Commas are optional and skipped when present. "[]" gives
         * an empty list, and a missing `end` eventually throws on the empty token list.
         */
        private fun list(end: String) = mutableListOf<Node>().apply { while (!eat(end)) add(expr()).also { eat(",") } }

        private fun value(value: Any) = object : Node(AT) {
            override fun doEvaluate(scope: Scope, runtime: ExecutionContext) = Value(value)
        }

        private companion object {
            /**
             * Every node built here carries this same Config.
             */
            val AT = Config("expr", 1, 1)
            /**
             * Ordered from loosest to tightest binding. "/" and "%" share a level, so they
             * associate left to right together. A new binary operator goes into the map for its
             * level, and its constructor must take (Node, Node, Config).
             */
            val OPERATORS = listOf<Map<String, (Node, Node, Config) -> Node>>(
                mapOf("||" to ::OrExpr), mapOf("&&" to ::AndExpr), mapOf(">" to ::PositiveCheck),
                mapOf("/" to ::DivideExpr, "%" to ::ModuloExpr)
            )
        }
    }
}
