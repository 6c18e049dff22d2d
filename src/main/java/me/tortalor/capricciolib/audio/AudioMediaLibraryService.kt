/*
 * Runs an Android service that owns a media session over the shared SessionPlayerImpl player. It
 * routes media-button intents and bind requests to a session, builds the player notification, and
 * requests and abandons audio focus. onCreate first publishes the service into sessionImpl and
 * makes sure the application is initialized; if initialization fails it returns before any session
 * or notification fields are set. Otherwise it wires the shared player to PlaybackEngine once per
 * process, prepares the notification actions and pending intents, and creates mediaSession.
 * onDestroy reverses this: a one-time teardown under destroyLock, then onDestroySessionService
 * clears sessionImpl.
 */
package me.tortalor.capricciolib.audio

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.IBinder
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.o_2
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.media2.session.D_2
import androidx.media2.session.V_2
import androidx.media2.session.b0_2
import androidx.media2.session.x_2
import androidx.media2.session.y_2
import app.context.AppContextHolder
import audiofocus.AudioConfig
import app.bridge.PlaybackEventListener
import app.audio2.PlaybackEngine
import app.audio2.SessionPlayerImpl
import app.dispatch3.AudioFocusListener
import app.dispatch3.PlatformCompat
import java.util.Objects
import java.util.concurrent.Executors
import me.tortalor.capriccio.MainActivity
import me.tortalor.capriccio.MainApplication
import me.tortalor.capriccio.R
import app.mediasession.ResponseAdapter
import notification.ChannelBuilderHelper
import notification.NotificationAction
import notification.NotificationBuilder
import notification.NotificationManagerHelper
import notification.NotificationManagerWrapper
import receiver.BecomingNoisyReceiver
import remote.RemoteUserInfoFactory
import app.albums.AlbumSortTarget
import style.MediaNotificationStyle

class AudioMediaLibraryService : Service() {
	var mediaSession: x_2? = null
	val sessionImpl = y_2<AudioMediaLibraryService>()
	val sessionCallback = ResponseAdapter()
	lateinit var audioManager: AudioManager
	/**
	 * destroyLock makes the onDestroy teardown run once; focusLock is taken inside it around focus
	 * abandonment and receiver unregistration.
	 */
	val destroyLock = Any()
	val focusLock = Any()
	/**
	 * Set to true after the first teardown, so a repeated onDestroy skips the focus, receiver and
	 * session release.
	 */
	var destroyed = false
	/**
	 * Holds the AudioFocusRequest granted on API 26 and later, so abandonAudioFocus can release
	 * that same request; it stays null on older APIs.
	 */
	var audioFocusRequest: Any? = null
	/**
	 * While true, requestAudioFocus returns false and abandonAudioFocus does nothing; onDestroy
	 * resets it after abandoning focus.
	 */
	var focusSuppressed = false
	/**
	 * onDestroy unregisters the receiver only while this is true, then clears it, so the receiver
	 * is never unregistered twice.
	 */
	var receiverRegistered = false
	val receiver = BecomingNoisyReceiver(this, 6)
	val audioFocusListener = AudioFocusListener(this, 2)
	val playerListener = PlaybackEventListener(this, 2)
	override fun onCreate() {
		// Runs before the initialization check below, so sessionImpl already refers to this
		// service even when onCreate returns early.
		onCreateSessionService()
		val application = MainApplication.instance
		if (application == null || !application.isAppInitialized) {
			MainApplication.instance?.initializeApp()
		}
		val initializedApplication = MainApplication.instance
		if (initializedApplication == null || !initializedApplication.isAppInitialized) {
			// Leaves mediaSession null and the lateinit audioManager and notification fields
			// unset, so later calls that read them must not run.
			return
		}
		audioManager = getApplicationContext().getSystemService(AUDIO_SERVICE) as AudioManager
		// One-time setup of the shared session player
		if (!SessionPlayerImpl.initialized) {
			try {
				val context = AppContextHolder.appContext()
				// A failure here is only printed, so SessionPlayerImpl.audioManager may stay null
				// while setup continues.
				SessionPlayerImpl.audioManager = context?.getSystemService(AUDIO_SERVICE) as AudioManager?
			} catch (e: Exception) {
				e.printStackTrace()
			}
			PlaybackEngine.registerCallback(SessionPlayerImpl.logTag, SessionPlayerImpl.callbacks)
			PlaybackEngine.playlist.addListener(SessionPlayerImpl.listener)
			// Set only after the callback and playlist listener are registered, so later service
			// instances do not add them to the shared engine again.
			SessionPlayerImpl.initialized = true
		}
		val serviceIntent = Intent(this, AudioMediaLibraryService::class.java)
		notificationManager = NotificationManagerWrapper(this)
		// 初始化通知动作
		notificationPlayAction = NotificationAction(
			R.drawable.ic_baseline_play_arrow_24,
			"Play",
			buildMediaButtonIntent(PlaybackStateCompat.ACTION_PLAY)
		)
		// Each action wraps a PendingIntent from buildMediaButtonIntent, which sends a
		// media-button KeyEvent back to this service's onStartCommand.
		notificationPauseAction = NotificationAction(
			R.drawable.ic_baseline_pause_24,
			"Pause",
			buildMediaButtonIntent(PlaybackStateCompat.ACTION_PAUSE)
		)
		notificationPreviousAction = NotificationAction(
			R.drawable.ic_baseline_skip_previous_24,
			"Previous",
			buildMediaButtonIntent(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
		)
		notificationNextAction = NotificationAction(
			R.drawable.ic_twotone_skip_next_24,
			"Next",
			buildMediaButtonIntent(PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
		)
		val pi = Intent(this, MainActivity::class.java)
		// These flags bring an existing MainActivity to the front instead of stacking a new copy;
		// the PendingIntent is immutable and uses request code 0.
		pi.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
		playerPendingIntent = PendingIntent.getActivity(
			this, 0, pi,
			PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
		)
		val player = SessionPlayerImpl.instance
		val singleThreadExecutor =
			Executors.newSingleThreadExecutor()
		if (player == null) {
			throw NullPointerException("player shouldn't be null")
		}
		if (singleThreadExecutor == null) {
			throw NullPointerException("executor shouldn't be null")
		}
		if (sessionCallback == null) {
			throw NullPointerException("callback shouldn't be null")
		}
		// Session callbacks run on the single-thread executor, so they are handled one at a time
		// in order.
		val build = x_2(
			this,
			player,
			playerPendingIntent,
			singleThreadExecutor,
			sessionCallback
		)
		mediaSession = build
		PlaybackEngine.registerCallback("AudioMediaLibrarySvc", playerListener)
	}
	override fun onDestroy() {
		synchronized(destroyLock) {
			if (!destroyed) {
				synchronized(focusLock) {
					abandonAudioFocus()
					if (receiverRegistered) {
						unregisterReceiver(receiver)
						receiverRegistered = false
					}
					focusSuppressed = false
				}
				// The session is closed inside the destroyed check, so a second onDestroy does not
				// close it again.
				mediaSession?.close()
				destroyed = true
			}
		}
		// Runs even when teardown was already done, and it is the call that invokes
		// super.onDestroy.
		onDestroySessionService()
	}
	override fun onBind(intent: Intent): IBinder? {
		return onBindSessionService(intent)
	}
	/**
	 * Only ACTION_MEDIA_BUTTON intents are handled; any other intent, or a null one, falls through
	 * to START_STICKY.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		val impl = sessionImpl
		if (intent != null && intent.action != null) {
			val action = intent.action!!
			if (action == Intent.ACTION_MEDIA_BUTTON) {
				val service = impl.b()
				if (service == null) {
					Log.wtf("MSS2ImplBase", "Service hasn't created")
				}
				val data = intent.data
				// Find the session whose uri matches the intent data
				var session: x_2? = synchronized(x_2.c) {
					// Picks the first registered session whose it.a.b equals the intent data under
					// Objects.equals, so a null data value matches a null field.
					x_2.d.values.firstOrNull { Objects.equals(it.a.b, data) }
				}
				if (session == null) {
					if (TextUtils.isEmpty("android.media.session.MediaController")) {
						throw IllegalArgumentException("packageName should be nonempty")
					}
					if (Build.VERSION.SDK_INT >= 28) {
						RemoteUserInfoFactory.create(-1, -1, "android.media.session.MediaController")
					}
					// With no matching session, the key event goes to this service's own
					// mediaSession instead.
					session = service!!.mediaSession
				}
				if (session == null) {
					Log.d("MSS2ImplBase", "Rejecting wake-up of the service from media key events.")
				} else {
					val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
					// An intent without a KeyEvent extra is ignored.
					if (keyEvent != null) {
						(session.a.i.k.c as AlbumSortTarget).dispatchMediaButtonEvent(keyEvent)
					}
				}
			}
		}
		// START_STICKY lets the system restart the service after it is killed, delivering a null
		// intent, which the check above handles.
		return START_STICKY
	}
	/**
	 * Rejects null or already-closed sessions before handing them to sessionImpl.a.
	 */
	fun addSession(session: x_2?) {
		if (session == null) {
			throw NullPointerException("session shouldn't be null")
		}
		require(!session.a.isClosed()) { "session is already closed" }
		sessionImpl.a(session)
	}
	/**
	 * Routes by intent action: the library action returns impl.c() even before the service is
	 * registered, the session action returns it only after that check, the legacy browser action
	 * binds through the session's browser service, and any other action gets null.
	 */
	fun onBindSessionService(intent: Intent): IBinder? {
		val impl = sessionImpl
		if ("androidx.media2.session.MediaLibraryService" == intent.action) {
			return impl.c()
		}
		val service = impl.b()
		if (service == null) {
			Log.w("MSS2ImplBase", "Service hasn't created before onBind()")
			return null
		}
		val action = intent.action!!
		if (action == "androidx.media2.session.MediaSessionService") {
			return impl.c()
		}
		if (action == "android.media.browse.MediaBrowserService") {
			if (TextUtils.isEmpty("android.media.session.MediaController")) {
				throw IllegalArgumentException("packageName should be nonempty")
			}
			if (Build.VERSION.SDK_INT >= 28) {
				RemoteUserInfoFactory.create(-1, -1, "android.media.session.MediaController")
			}
			val session = service.mediaSession
			if (session != null) {
				impl.a(session)
				// Legacy browsers are served by the session's lazily created browser service
				val sessionImplBase = session.a
				// The browser service is created lazily under sessionImplBase.a and kept in u, so
				// repeated legacy binds reuse one instance.
				val browserService = synchronized(sessionImplBase.a) {
					if (sessionImplBase.u == null) {
						sessionImplBase.u = D_2(
							sessionImplBase.e,
							sessionImplBase,
							(sessionImplBase.i.k.b as o_2).c
						)
					}
					sessionImplBase.u
				}
				return browserService.onBind(Intent("android.media.browse.MediaBrowserService"))
			}
			// Reached only when mediaSession is null, for example after onCreate returned early.
			Log.d("MSS2ImplBase", "Rejecting incoming connection request from legacy media browsers.")
		}
		return null
	}
	/**
	 * Calls super.onCreate, then publishes this service, a new b0_2 and an AlbumSortTarget into
	 * sessionImpl under its lock, so binding code reads them consistently.
	 */
	fun onCreateSessionService() {
		super.onCreate()
		val impl = sessionImpl
		synchronized(impl.a) {
			impl.c = this
			impl.b = b0_2(impl)
			impl.e = AlbumSortTarget(this)
		}
	}
	fun onDestroySessionService() {
		// Clears the service reference and closes and drops the b0_2 stub under the same lock that
		// onCreateSessionService used.
		super.onDestroy()
		val impl = sessionImpl
		synchronized(impl.a) {
			impl.c = null
			val stub = impl.b
			if (stub != null) {
				stub.close()
				impl.b = null
			}
		}
	}
	/**
	 * Maps the playback action to a key code that is used both in the KeyEvent and as the request
	 * code. For example, ACTION_PLAY becomes KEYCODE_MEDIA_PLAY, so each action gets its own
	 * PendingIntent. Pause always uses a plain immutable service intent; on API 26 and later, the
	 * other actions go through PlatformCompat.
	 */
	fun buildMediaButtonIntent(action: Long): PendingIntent {
		val keyCode = PlaybackStateCompat.toKeyCode(action)
		val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
		intent.setComponent(ComponentName(this, AudioMediaLibraryService::class.java))
		intent.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && action != PlaybackStateCompat.ACTION_PAUSE) {
			PlatformCompat.getForegroundServicePendingIntent(this, keyCode, intent)
		} else {
			PendingIntent.getService(
				this,
				keyCode,
				intent,
				PendingIntent.FLAG_IMMUTABLE
			)
		}
	}
	lateinit var notificationManager: NotificationManagerWrapper
	lateinit var notificationPlayAction: NotificationAction
	lateinit var notificationPauseAction: NotificationAction
	lateinit var notificationPreviousAction: NotificationAction
	lateinit var notificationNextAction: NotificationAction
	lateinit var playerPendingIntent: PendingIntent
	/**
	 * Creates the silent, low-importance channel only if it is missing on API 26 and later, then
	 * fills the notification from the session's current item and player state.
	 */
	fun buildNotification(mediaSession: x_2): V_2 {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (NotificationManagerHelper.getNotificationChannel(
					notificationManager.systemManager,
					"capriccio_notification_player"
				) == null
			) {
				// Silent, low-importance channel for the player notification
				val channel: NotificationChannel = ChannelBuilderHelper.createChannel(
					"capriccio_notification_player",
					"Notification Player",
					NotificationManager.IMPORTANCE_LOW
				)
				ChannelBuilderHelper.setDescription(channel, null)
				ChannelBuilderHelper.setGroup(channel, null)
				ChannelBuilderHelper.setShowBadge(channel, false)
				ChannelBuilderHelper.setSound(channel, null, null)
				ChannelBuilderHelper.enableLights(channel, false)
				ChannelBuilderHelper.setLightColor(channel, 0)
				ChannelBuilderHelper.setVibrationPattern(channel, null)
				ChannelBuilderHelper.enableVibration(channel, false)
				NotificationManagerHelper.createNotificationChannel(notificationManager.systemManager, channel)
			}
		}

		val builder = NotificationBuilder(this, "capriccio_notification_player")
		val notification = builder.notification
		val actions = builder.actions
		// The middle slot switches between pause and play, so there are always three actions and
		// compactActions 0, 1 and 2 stay in range.
		actions.add(notificationPreviousAction)

		val impl = mediaSession.a
		if (impl.o().o() == 2) {
			actions.add(notificationPauseAction)
		} else {
			actions.add(notificationPlayAction)
		}
		actions.add(notificationNextAction)

		// When there is no current item or it has no metadata, the fixed app title and tagline are
		// used instead.
		val item = impl.o().h()
		val metadata = item?.metadata
		if (metadata != null) {
			builder.contentTitle =
				NotificationBuilder.limitCharSequenceLength(metadata.getText("android.media.metadata.DISPLAY_TITLE"))
			builder.contentText =
				NotificationBuilder.limitCharSequenceLength(metadata.getText("android.media.metadata.DISPLAY_SUBTITLE"))
			// Artwork is attached only when outputEnabled is set; when it is not, largeIcon is
			// left untouched.
			if (PlaybackEngine.settings.outputEnabled) {
				val bitmap = metadata.getBitmap("android.media.metadata.ART")
				builder.largeIcon = if (bitmap == null) {
					null
				} else {
					IconCompat.createWithBitmap(NotificationCompat.reduceLargeIconSize(builder.context, bitmap))
				}
			}
		} else {
			builder.contentTitle = NotificationBuilder.limitCharSequenceLength("Capriccio")
			builder.contentText = NotificationBuilder.limitCharSequenceLength("Ultimate Music Station")
		}

		// 媒体样式
		val mediaStyle = MediaNotificationStyle()
		// Binding the style to the session token lets the system media controls drive this
		// session.
		mediaStyle.sessionToken = (impl.i.k.b as o_2).c
		mediaStyle.compactActions = intArrayOf(0, 1, 2)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			builder.foregroundServiceBehavior = 1
		}
		builder.contentIntent = playerPendingIntent
		builder.setFlag(8, true)
		notification.icon = R.drawable.ic_stat_play
		builder.setStyle(mediaStyle)
		builder.visibility = 1
		notification.`when` = 0L
		builder.setFlag(2, false)
		return V_2(builder.build())
	}
	/**
	 * Returns true only when focus is granted. On API 26 and later, the granted request is kept
	 * for abandonAudioFocus; a refusal is logged with its result code, and the method then returns
	 * false.
	 */
	fun requestAudioFocus(): Boolean {
		if (focusSuppressed) return false
		val listener = audioFocusListener
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val attrs = AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.setUsage(AudioAttributes.USAGE_MEDIA)
				.build()
			val focusRequest: AudioFocusRequest =
				com.applovin.impl.sdk.y_2.k(
					PlatformCompat.disableDelayedFocusGain(
						com.google.android.gms.internal.ads.a_2.k().setAudioAttributes(attrs)
					)
				)
					.setOnAudioFocusChangeListener(listener)
					.build()
			val result = audioManager.requestAudioFocus(focusRequest)
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
				audioFocusRequest = focusRequest
				return true
			}
			Log.e(
				"AudioMediaLibrarySvc",
				String.format("requestAudioFocus: error - %d", result)
			)
		} else {
			// The older API ties the focus request to the listener alone, so nothing is stored
			// here.
			val result =
				audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
			if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return true
			Log.e(
				"AudioMediaLibrarySvc",
				String.format("requestAudioFocus: error - %d", result)
			)
		}
		return false
	}
	/**
	 * On API 26 and later, this releases the stored request only if one was granted and then
	 * clears it; older APIs abandon focus by listener.
	 */
	fun abandonAudioFocus() {
		if (focusSuppressed) return
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val focusRequest: AudioFocusRequest? = audioFocusRequest as AudioFocusRequest?
			if (focusRequest != null) {
				AudioConfig.abandonAudioFocusRequest(audioManager, focusRequest)
				audioFocusRequest = null
			}
		} else {
			audioManager.abandonAudioFocus(audioFocusListener)
		}
	}
	companion object {
		const val ZERO = 0
	}
}
