package me.tortalor.capricciolib.audio

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import app.cache.convert.WidgetHelper

/**
 * The player's home-screen widget: the system asks it to update its widgets, which WidgetHelper draws from the
 * saved widget settings and the playing track (PlaybackEngine.refreshWidget redraws them as playback changes).
 */
class AudioWidgetProvider : AppWidgetProvider() {

    companion object {
        const val VALUE = 0
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetHelper.updateWidgets(appWidgetIds, false)
    }
}
