package app.cache.convert

import android.appwidget.AppWidgetManager
import app.audio2.AudioWidgetConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// MainApplication is not in the build yet: a plain Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetHelperTest {
    // The widget config activity saves the look on OK and loads it when the widget is configured again.
    @Test
    fun keepsEachWidgetsLookAndAsksTheProviderToRedraw() {
        assertNull(WidgetHelper.loadWidgetConfig(7))
        WidgetHelper.saveWidgetConfig(7, AudioWidgetConfig("white", 40))
        WidgetHelper.saveWidgetConfig(8, AudioWidgetConfig())
        assertEquals(AudioWidgetConfig("white", 40), WidgetHelper.loadWidgetConfig(7))
        assertEquals(AudioWidgetConfig("black", 100), WidgetHelper.loadWidgetConfig(8))

        WidgetHelper.updateWidgets(intArrayOf(7), true)
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last()
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.action)
        assertEquals(WidgetHelper.PROVIDER, sent.component!!.className)
        assertArrayEquals(intArrayOf(7), sent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS))
    }
}
