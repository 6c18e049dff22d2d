/*
 * Static helpers that each wrap one platform call with fixed arguments, so callers supply only the
 * context, objects or flags that vary.
 */
package app.dispatch3;

import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.view.View;

import com.sytavio.shazamkit.internal.catalog.shazam.client.RecognitionEndpoint;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

public abstract class PlatformCompat {
	/**
	 * The parameter order is the reverse of the constructor's: the name comes first here, but the
	 * id comes first in the NotificationChannel call. Every channel gets importance 2.
	 */
	public static NotificationChannel createChannel(CharSequence name, String channelId) {
		return new NotificationChannel(channelId, name, 2);
	}

	/**
	 * The flag value 67108864 is passed unchanged, so every pending intent made here shares it.
	 */
	public static PendingIntent getForegroundServicePendingIntent(Context context, int requestId, Intent intent) {
		return PendingIntent.getForegroundService(context, requestId, intent, 67108864);
	}

	/**
	 * Passes flag 2 to the three-argument registerReceiver and returns any sticky Intent the
	 * platform reports, or null.
	 */
	public static Intent registerExportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		return context.registerReceiver(receiver, filter, 2);
	}

	/**
	 * Focus gain type 2 is fixed for every builder returned.
	 */
	public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
		return new AudioFocusRequest.Builder(2);
	}

	public static AudioFocusRequest.Builder disableDelayedFocusGain(AudioFocusRequest.Builder builder) {
		return builder.setAcceptsDelayedFocusGain(false);
	}

	/**
	 * Uses RecognitionEndpoint as the special caller, so the lookup must have private access to
	 * that class, or IllegalAccessException is thrown.
	 */
	public static MethodHandle unreflectSpecialHandle(MethodHandles.Lookup lookup, Method method) throws IllegalAccessException {
		return lookup.unreflectSpecial(method, RecognitionEndpoint.class);
	}

	/**
	 * flags goes to the int overload of View.setFocusable, not the boolean one.
	 */
	public static void setFocusableFlag(int flags, View view) {
		view.setFocusable(flags);
	}
}
