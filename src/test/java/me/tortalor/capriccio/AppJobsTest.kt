/*
 * Tests the widget settings activity and the handling of audio files opened through view intents.
 * The nested Documents provider serves files from the app's files directory under a content
 * authority, which lets a view intent carry a content URI as another app's share would. The widget
 * test drives the settings controls and then checks the saved config, the activity result and the
 * update broadcast. The external-file test checks where each opened file lands in the playback
 * queue before and after the insertion setting changes.
 */
package me.tortalor.capriccio

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Rect
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import app.audio2.AudioWidgetConfig
import app.audio2.PlaybackEngine
import app.audio2.PlayState
import app.audio2.writeWav
import app.cache.convert.WidgetHelper
import app.settings.PreferenceCache
import java.io.File
import me.tortalor.capricciolib.audio.AudioWidgetConfigActivity
import me.tortalor.capricciolib.audio.AudioWidgetProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The app's own activities and intents: the widget settings, and an audio file opened from another app.
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {
    // Documents as another app shares them: content://docs.test/<file name in the files dir>
    class Documents : ContentProvider() {
        override fun onCreate() = true
        private fun file(uri: Uri) = File(context!!.filesDir, uri.lastPathSegment!!)
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply { if (file(uri).exists()) addRow(projection!!.map { when (it) { "_display_name" -> file(uri).name; "mime_type" -> "audio/wav"; else -> file(uri).length() } }) }
        /**
         * The file is always opened read-only whatever `mode` asks. A missing file makes `open`
         * throw FileNotFoundException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "audio/wav"
        /**
         * The provider only serves reads; inserts, deletes and updates change nothing.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    // OK saves the look and redraws the widget, which shows it next time
    @Test
    fun widgetSettingsAreSavedOnOk() {
        // DartSide starts MainActivity with permissions granted and channels registered; this test
        // uses only its app.
        val d = DartSide()
        val widgets = shadowOf(AppWidgetManager.getInstance(d.app))
        val id = widgets.createWidget(AudioWidgetProvider::class.java, R.layout.audio_widget)
        // Builds and fully sets up the settings activity for this widget id. It is called again at
        // the end to check the reloaded settings.
        fun open() = Robolectric.buildActivity(AudioWidgetConfigActivity::class.java, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get()
        val activity = open()
        // The preview and every control show, below the action bar
        assertTrue(IntArray(2).also { activity.findViewById<View>(R.id.audioPlayerWrapper)!!.getLocationInWindow(it) }[1] >= activity.actionBar!!.height)
        assertTrue(activity.findViewById<Button>(R.id.buttonOK)!!.getGlobalVisibleRect(Rect()))
        assertEquals("Background Color", activity.findViewById<TextView>(R.id.textBackground)!!.text.toString())
        activity.findViewById<RadioButton>(R.id.choiceWhite)!!.performClick()
        val opacity = activity.findViewById<SeekBar>(R.id.levelOpacity)
        // Calls the listener directly with progress 4 as if the user moved the bar; the label then
        // reads "40%".
        shadowOf(opacity).onSeekBarChangeListener.onProgressChanged(opacity, 4, true)
        assertEquals("40%", activity.findViewById<TextView>(R.id.textLevelOpacity)!!.text.toString())
        activity.findViewById<Button>(R.id.buttonOK)!!.performClick()

        // The saved config holds the chosen colour and the percentage shown, 40, not the raw
        // progress 4.
        assertEquals(AudioWidgetConfig("white", 40), WidgetHelper.loadWidgetConfig(id))
        // An app widget configuration activity must finish with RESULT_OK and the widget id in its
        // result intent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(id, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertTrue(activity.isFinishing)
        // The last broadcast is an update for exactly this widget, so the home screen redraws it
        // with the new look.
        val update = shadowOf(d.app).broadcastIntents.last()
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, update.action)
        assertEquals(listOf(id), update.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.toList())
        // Configured again, it shows the saved look
        assertTrue(open().findViewById<RadioButton>(R.id.choiceWhite)!!.isChecked)
    }

    // Opened at start: queued last and played (the openExternal* defaults); opened later: as the settings say
    @Test
    fun opensAnExternalAudioFile() {
        System.setProperty("bass.stub.realtime", "false")
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // Three readable files are written. "missing.wav" is left out on purpose so its open
        // fails.
        for (name in listOf("song.wav", "other.wav", "plain.wav")) writeWav(File(app.filesDir, name), 50)
        // Registers Documents under "docs.test", so the content URIs below resolve to it.
        Robolectric.setupContentProvider(Documents::class.java, "docs.test")
        shadowOf(app).grantPermissions(*app.requiredPermissions.toTypedArray())
        fun view(name: String) = Intent(Intent.ACTION_VIEW, Uri.parse("content://docs.test/$name"))
        // Started with a view intent for song.wav, so the file is handled on the first start.
        val controller = Robolectric.buildActivity(MainActivity::class.java, view("song.wav")).setup()
        val queue = PlaybackEngine.playlist
        // The queue already held example.wav. The shared file is appended and made current at
        // index 1, then plays.
        assertEquals(listOf("example.wav", "song.wav"), queue.items.map { it["name"] })
        assertEquals(1, queue.currentIndex)
        assertEquals(PlayState.Playing, PlaybackEngine.playState)

        // Changes openExternalAddingPosition to "top", so files opened from now on go to the
        // front.
        PreferenceCache.putValue("top", "basic", "openExternalAddingPosition")
        // With no such file the provider gives an empty query and a failing open, and the next
        // assertion shows the queue unchanged by it.
        controller.newIntent(view("missing.wav"))
        controller.newIntent(view("other.wav"))
        assertEquals(listOf("other.wav", "example.wav", "song.wav"), queue.items.map { it["name"] })
        assertEquals(0, queue.currentIndex)
        // A file URI is read as the file it names, and plays.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.fromFile(File(app.filesDir, "plain.wav"))))
        assertEquals(listOf("plain.wav", "other.wav", "example.wav", "song.wav"), queue.items.map { it["name"] })
        assertEquals("plain.wav", PlaybackEngine.currentTrack!!.name)
        assertTrue(PlaybackEngine.currentTrack!!.tempoHandle != 0)
    }
}
