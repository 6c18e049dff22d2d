package me.tortalor.capricciolib.audio

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.widget.RemoteViews
import app.audio2.AudioWidgetConfig
import app.audio2.PlaybackEngine
import app.audio2.PlayState
import app.cache.convert.WidgetHelper
import me.tortalor.capriccio.R

/**
 * The player's home-screen widget: the playing track's title and subtitle and the previous, play/pause and next buttons, on
 * the background the widget's config (AudioWidgetConfigActivity) chose. WidgetHelper asks it to redraw its
 * widgets when the player changes (PlaybackEngine.refreshWidget) or a widget's config was saved; the buttons
 * send media-button key events to the media service.
 */
class AudioWidgetProvider : AppWidgetProvider() {

    companion object {
        const val VALUE = 0
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (id in appWidgetIds) {
            appWidgetManager.updateAppWidget(id, draw(context, WidgetHelper.loadWidgetConfig(id) ?: AudioWidgetConfig()))
        }
    }

    private fun draw(context: Context, config: AudioWidgetConfig): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.audio_widget)
        val white = config.backgroundColor == "white"
        val shade = if (white) 250 else 16
        val foreColor = if (white) Color.rgb(0, 0, 0) else Color.rgb(255, 255, 255)
        views.setInt(R.id.background, "setBackgroundColor", Color.argb(config.backgroundOpacity * 255 / 100, shade, shade, shade))
        // The now-playing title and subtitle, as the media notification shows them.
        val metadata = PlaybackEngine.collectMetadata()
        views.setTextViewText(R.id.titleName, metadata["showingTitle"]?.toString() ?: "")
        views.setTextViewText(R.id.titleAlbum, metadata["showingSubtitle"]?.toString() ?: "")
        views.setTextColor(R.id.titleName, foreColor)
        views.setTextColor(R.id.titleAlbum, foreColor)
        val playing = PlaybackEngine.playState == PlayState.Playing
        views.setImageViewResource(R.id.playBtn, if (playing) R.drawable.ic_baseline_pause_24 else R.drawable.ic_baseline_play_arrow_24)
        for (button in intArrayOf(R.id.prevBtn, R.id.playBtn, R.id.nextBtn)) views.setInt(button, "setColorFilter", foreColor)
        views.setOnClickPendingIntent(R.id.prevBtn, mediaButton(context, KeyEvent.KEYCODE_MEDIA_PREVIOUS))
        views.setOnClickPendingIntent(R.id.playBtn, mediaButton(context, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        views.setOnClickPendingIntent(R.id.nextBtn, mediaButton(context, KeyEvent.KEYCODE_MEDIA_NEXT))
        return views
    }

    private fun mediaButton(context: Context, keyCode: Int): PendingIntent {
        val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
        intent.setComponent(ComponentName(context, AudioMediaLibraryService::class.java))
        intent.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        return PendingIntent.getService(context, keyCode, intent, PendingIntent.FLAG_IMMUTABLE)
    }
}
