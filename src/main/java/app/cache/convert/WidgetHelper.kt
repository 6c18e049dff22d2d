package app.cache.convert

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.audio2.AudioWidgetConfig
import app.context.AppContextHolder
import org.json.JSONObject

/**
 * The home-screen widget's helper: keeps each widget's look (AudioWidgetConfigActivity's config) in the
 * app's preferences and asks the widget provider to redraw widgets when the player changes.
 */
object WidgetHelper {
    const val PREFERENCES = "capriccio_widget"
    const val PROVIDER = "me.tortalor.capricciolib.audio.AudioWidgetProvider"

    private fun preferences(context: Context) = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /** The saved look of the widget, or null when none was saved. */
    @JvmStatic
    fun loadWidgetConfig(widgetId: Int): AudioWidgetConfig? {
        val context = AppContextHolder.getContext() ?: return null
        val json = preferences(context).getString("widget_$widgetId", null) ?: return null
        return try {
            val o = JSONObject(json)
            AudioWidgetConfig(o.optString("backgroundColor", "black"), o.optInt("backgroundOpacity", 100))
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun saveWidgetConfig(widgetId: Int, config: AudioWidgetConfig) {
        val context = AppContextHolder.getContext() ?: return
        val json = JSONObject().put("backgroundColor", config.backgroundColor).put("backgroundOpacity", config.backgroundOpacity)
        preferences(context).edit().putString("widget_$widgetId", json.toString()).apply()
    }

    /** Asks the widget provider to redraw the given widgets (all of its widgets when [widgetIds] is null). */
    @JvmStatic
    fun updateWidgets(widgetIds: IntArray?, force: Boolean) {
        val context = AppContextHolder.getContext() ?: return
        val provider = ComponentName(context.packageName, PROVIDER)
        val ids = widgetIds ?: AppWidgetManager.getInstance(context)?.getAppWidgetIds(provider) ?: return
        if (ids.isEmpty() && !force) return
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        context.sendBroadcast(intent)
    }

    /** Redraws the widgets after a change of the player (the now-playing item or the play state). */
    @JvmStatic
    fun refresh(widgetIds: IntArray?, force: Boolean) = updateWidgets(widgetIds, force)
}
