/*
 * Click handler shared by buttons of the widget configuration activity; kind picks the action.
 * Kinds 0 and 1 set the config's background colour to "black" or "white" and reapply the config.
 * Kind 2 saves the config under the activity's widget id, pushes the widget layout, returns an OK
 * result carrying the id, asks WidgetHelper to update that widget and finishes. Any other kind
 * only finishes.
 */
package app.audio2;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import app.cache.convert.WidgetHelper;
import app.context.AppContextHolder;

import me.tortalor.capriccio.MainApplication;
import me.tortalor.capricciolib.audio.AudioWidgetConfigActivity;
import me.tortalor.capricciolib.audio.AudioWidgetProvider;

public final class WidgetConfigClickListener implements View.OnClickListener {
    public final int kind;
    public final AudioWidgetConfigActivity activity;

    public WidgetConfigClickListener(AudioWidgetConfigActivity audioWidgetConfigActivity, int i) {
        this.kind = i;
        this.activity = audioWidgetConfigActivity;
    }

    @Override
    public final void onClick(View view) {
        AudioWidgetConfigActivity audioWidgetConfigActivity = this.activity;
        switch (this.kind) {
            case 0:
                AudioWidgetConfig audioWidgetConfig = audioWidgetConfigActivity.getConfig();
                audioWidgetConfig.backgroundColor = "black";
                audioWidgetConfigActivity.applyConfig();
                return;
            case 1:
                AudioWidgetConfig audioWidgetConfig2 = audioWidgetConfigActivity.getConfig();
                audioWidgetConfig2.backgroundColor = "white";
                audioWidgetConfigActivity.applyConfig();
                return;
            case 2:
                int value = AudioWidgetConfigActivity.DEFAULT_VALUE;
                audioWidgetConfigActivity.getClass();
                try {
                    Integer num = audioWidgetConfigActivity.getWidgetId();
                    // A null widget id is turned into an exception, so nothing is saved and no
                    // result is set, but the activity still finishes below.
                    if (num == null) {
                        throw new Exception();
                    }
                    int intValue = num.intValue();
                    int providerValue = AudioWidgetProvider.VALUE;
                    WidgetHelper.saveWidgetConfig(intValue, audioWidgetConfigActivity.getConfig());
                    MainApplication mainApplication = MainApplication.instance;
                    Context context = AppContextHolder.getContext();
                    if (context != null) {
                        // A RemoteViews of the bare widget layout is pushed only when an
                        // application context is available.
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), me.tortalor.capriccio.R.layout.audio_widget);
                        AppWidgetManager.getInstance(context).updateAppWidget(intValue, remoteViews);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("appWidgetId", intValue);
                    // -1 is Activity.RESULT_OK, and "appWidgetId" is the key of
                    // AppWidgetManager.EXTRA_APPWIDGET_ID, which the widget host reads to accept
                    // the configuration.
                    audioWidgetConfigActivity.setResult(-1, intent);
                    // Builds a one-element array holding the same id, so only this widget is
                    // refreshed.
                    WidgetHelper.updateWidgets(new int[]{(new Integer[]{num})[0]}, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success and after a caught failure alike, so the screen always closes
                // on this button.
                audioWidgetConfigActivity.finish();
                return;
            default:
                int value2 = AudioWidgetConfigActivity.DEFAULT_VALUE;
                audioWidgetConfigActivity.finish();
                return;
        }
    }
}
