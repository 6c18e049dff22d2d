/*
 * Seek bar listener that sets the widget config's background opacity from the bar's progress and
 * reapplies the config. Only changes made by the user count, so setting the progress from code
 * does not write the config.
 */
package app.audio2;

import android.widget.SeekBar;

import me.tortalor.capricciolib.audio.AudioWidgetConfigActivity;

public final class WidgetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioWidgetConfigActivity activity;

    public WidgetSeekBarListener(AudioWidgetConfigActivity audioWidgetConfigActivity) {
        this.activity = audioWidgetConfigActivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (z) {
            // Progress is scaled by 10: a position of 7 stores an opacity of 70.
            this.activity.getConfig().backgroundOpacity = i * 10;
            this.activity.applyConfig();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
