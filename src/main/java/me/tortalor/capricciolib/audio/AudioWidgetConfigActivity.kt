/*
 * Runs a settings screen where the user picks a black or white background and an opacity for one
 * widget. onCreate reads the widget id and swaps in any saved AudioWidgetConfig. It then labels
 * and presets the controls from config, and finally calls applyConfig to paint the preview. The
 * radio buttons, buttons and slider receive the activity through WidgetConfigClickListener and
 * WidgetSeekBarListener. applyConfig is public and redraws the preview and the opacity label from
 * config.
 */
package me.tortalor.capricciolib.audio

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import app.audio2.AudioWidgetConfig
import app.audio2.WidgetConfigClickListener
import app.audio2.WidgetSeekBarListener
import app.util.DisplayLanguageStore
import me.tortalor.capriccio.R
import app.cache.convert.WidgetHelper

/**
 * Capriccio Music Player Widget Settings Activity
 */
class AudioWidgetConfigActivity : Activity() {

    /**
     * This becomes INVALID_APPWIDGET_ID when the extra is missing; it is null only when the intent
     * or its extras are null.
     */
    var widgetId: Int? = null
    /**
     * Holds defaults until loadConfig replaces it, and initializeUI reads it, so loading has to
     * come first.
     */
    var config = AudioWidgetConfig()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.widget_config)

        // Get Widget ID
        widgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        )

        // Load current configuration
        widgetId?.let { id ->
            loadConfig(id)
        }

        // Initialize UI
        initializeUI()
        // Runs after initializeUI, so the preview matches the loaded values that the controls were
        // just set to.
        applyConfig()
    }

    /**
     * Load widget configuration
     */
    private fun loadConfig(widgetId: Int) {
        // A null result keeps the default config; an INVALID_APPWIDGET_ID is passed through
        // unchanged.
        val savedConfig = WidgetHelper.loadWidgetConfig(widgetId)
        if (savedConfig != null) {
            config = savedConfig
        }
    }

    /**
     * Translated text for the key, or the fallback when there is none
     */
    private fun getI18nText(key: String, fallback: String): String {
        return DisplayLanguageStore.getString(key) ?: fallback
    }

    /**
     * Initialize UI components
     * Uses i18n for all text
     */
    private fun initializeUI() {
        // Set UI text using i18n
        findViewById<TextView>(R.id.textBackground)?.text = getI18nText("settings.backgroundColor", "Background Color")
        findViewById<TextView>(R.id.textOpacity)?.text = getI18nText("common.opacity", "Opacity")

        // Initialize background color chooser
        findViewById<RadioButton>(R.id.choiceBlack)?.let { btn ->
            btn.text = getI18nText("common.black", "Black")
            // A button is checked only on an exact string match, so any other stored value leaves
            // both radios unchecked.
            if (config.backgroundColor == "black") {
                btn.isChecked = true
            }
            // Each WidgetConfigClickListener gets a different index: 0 on Black, 1 on White, 2 on
            // OK and 3 on Cancel.
            btn.setOnClickListener(WidgetConfigClickListener(this, 0))
        }

        findViewById<RadioButton>(R.id.choiceWhite)?.let { btn ->
            btn.text = getI18nText("common.white", "White")
            if (config.backgroundColor == "white") {
                btn.isChecked = true
            }
            btn.setOnClickListener(WidgetConfigClickListener(this, 1))
        }

        // Initialize opacity slider
        findViewById<SeekBar>(R.id.levelOpacity)?.let { slider ->
            slider.progress = config.backgroundOpacity / 10
            slider.setOnSeekBarChangeListener(
                WidgetSeekBarListener(this)
            )
        }

        // Initialize buttons
        findViewById<Button>(R.id.buttonOK)?.let { btn ->
            btn.text = getI18nText("operation.ok", "OK")
            btn.setOnClickListener(WidgetConfigClickListener(this, 2))
        }

        findViewById<Button>(R.id.buttonCancel)?.let { btn ->
            btn.text = getI18nText("operation.cancel", "Cancel")
            btn.setOnClickListener(WidgetConfigClickListener(this, 3))
        }
    }

    /**
     * Apply configuration changes to preview
     */
    fun applyConfig() {
        // Get preview layout
        val previewView = findViewById<View>(R.id.audioPlayerWrapper)

        if (previewView != null) {
            try {
                // Converts an opacity percent to an alpha from 0 to 255; for example, 50 gives
                // 50*255/100 = 127. The default is dark gray with white text.
                var bgColor = Color.argb(config.backgroundOpacity * 255 / 100, 16, 16, 16)
                var foreColor = Color.rgb(255, 255, 255)

                // Check background
                when (config.backgroundColor) {
                    "white" -> {
                        // White switches to a near-white background with black text and keeps the
                        // same alpha.
                        bgColor = Color.argb(config.backgroundOpacity * 255 / 100, 250, 250, 250 )
                        foreColor = Color.rgb(0, 0, 0)
                    }
                }

                // Missing views are skipped through safe calls, and any exception is only printed,
                // so the preview is drawn as far as possible.
                previewView.findViewById<View>(R.id.background)?.setBackgroundColor(bgColor)

                previewView.findViewById<TextView>(R.id.titleAlbum)?.setTextColor(foreColor)
                previewView.findViewById<TextView>(R.id.titleName)?.setTextColor(foreColor)

                previewView.findViewById<ImageView>(R.id.nextBtn)?.setColorFilter(foreColor)
                previewView.findViewById<ImageView>(R.id.playBtn)?.setColorFilter(foreColor)
                previewView.findViewById<ImageView>(R.id.prevBtn)?.setColorFilter(foreColor)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Update opacity display
        findViewById<TextView>(R.id.textLevelOpacity)?.text = "${config.backgroundOpacity}%"
    }
}
