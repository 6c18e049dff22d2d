/*
 * Performs one deferred dispatch chosen by kind, using two arguments fixed at construction. It can
 * forward a value to every listener of PlaybackEngine, a Playlist or PlayerSettings. It can
 * replace the media item held by a session callback and repost the media notification. It can
 * apply an Operation step or reconcile an OperationRegistry's pending and active sets. It can
 * clear Firestore local persistence into a TaskCompletionSource, or send a StatusEvent to a
 * Flutter event sink. Nothing is kept between runs beyond the three final fields.
 */
package app.audio2;

import android.app.Notification;
import android.media.session.MediaSession;

import androidx.media2.common.MediaItem;

import app.adapter.WrapperAdapter;
import app.display.NotificationPoster;
import app.media.drm.EventSinkOwner;
import app.media.drm.StatusEvent;
import app.media.drm.StatusException;
import app.notification.NotificationUpdater;
import app.persistence.LocalPersistence;
import app.registry.OperationRegistry;
import app.reply.ReplyHolder;
import app.work.Operation;
import app.work.Step;
import app.work.Target;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestore;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.tortalor.capricciolib.audio.AudioMediaLibraryService;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    /**
     * first and second are untyped, and run casts them to the types its kind expects. A mismatched
     * pair fails with ClassCastException only when run executes.
     */
    public final Object first;
    public final Object second;

    public DispatchRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // Sends the A and B repeat points, first and second as Doubles, to every
                // PlayerListener in PlaybackEngine.callbacks.
                for (Map.Entry entry : (Set<Map.Entry>) (Set) PlaybackEngine.callbacks.entrySet()) {
                    ((PlayerListener) entry.getValue()).onAbRepeatChanged((Double) this.first, (Double) this.second);
                }
                return;
            case 1:
                for (PlaylistListener listener : (ArrayList<PlaylistListener>) ((Playlist) this.first).listeners) {
                    listener.onChangeType((PlaylistChangeType) this.second);
                }
                return;
            case 2: {
                androidx.media2.session.O_2 sessionCallback = (androidx.media2.session.O_2) ((ReplyHolder) this.first).callback;
                SessionPlayerImpl player = SessionPlayerImpl.instance;
                androidx.media2.session.P_2 session = sessionCallback.c();
                // Acts only when the callback's session exists and its player is the current
                // SessionPlayerImpl instance; otherwise the event is dropped.
                if (session != null && player != null && session.o() == player) {
                    // The previous item is read from b before b is overwritten, so it still gets
                    // its n call. The new item, when not null, gets k with the session's c.
                    MediaItem previousItem = sessionCallback.b;
                    if (previousItem != null) {
                        previousItem.n(sessionCallback);
                    }
                    MediaItem newItem = (MediaItem) this.second;
                    if (newItem != null) {
                        newItem.k(session.c, sessionCallback);
                    }
                    sessionCallback.b = newItem;
                    androidx.media2.session.P_2 sessionImpl = (androidx.media2.session.E_2) session;
                    NotificationUpdater updater = (NotificationUpdater) sessionImpl.d.a_5;
                    // The notification is rebuilt only when the session carries a
                    // NotificationUpdater. The session token goes into the android.mediaSession
                    // extra before posting, which ties the notification to this session.
                    if (updater != null) {
                        AudioMediaLibraryService audioMediaLibraryService = (AudioMediaLibraryService) updater.service;
                        androidx.media2.session.x_2 sessionHandle = sessionImpl.n;
                        androidx.media2.session.V_2 notificationResult = audioMediaLibraryService.buildNotification(sessionHandle);
                        MediaSession.Token token = (MediaSession.Token) ((android.support.v4.media.session.o_2) sessionHandle.a.i.k.b).c.b;
                        Notification notification = (Notification) notificationResult.a;
                        notification.extras.putParcelable("android.mediaSession", token);
                        ((NotificationPoster) updater.poster).post(notification);
                    }
                    // Taken when the new item is null or O_2.d returns false for it. The session
                    // is then read again and, if still present, is passed an L_2 built from the
                    // item through b.
                    if (newItem != null ? !androidx.media2.session.O_2.d(player, newItem, newItem.m()) : true) {
                        androidx.media2.session.P_2 current = sessionCallback.c();
                        if (current != null) {
                            sessionCallback.b(current.o(), new androidx.media2.session.L_2(newItem, current, 1));
                        }
                    }
                }
                return;
            }
            case 3:
                // Cases 3 to 7 forward one PlayerSettings change to each EffectCallback in list
                // order. Only the callback method and the cast of second differ between them.
                for (EffectCallback callback : (ArrayList<EffectCallback>) ((PlayerSettings) this.first).listeners) {
                    callback.onRepeatTypeChanged((RepeatMode) this.second);
                }
                return;
            case 4:
                for (EffectCallback callback : (ArrayList<EffectCallback>) ((PlayerSettings) this.first).listeners) {
                    callback.onClippingPreventionLevelChanged((StrengthLevel) this.second);
                }
                return;
            case 5:
                for (EffectCallback callback : (ArrayList<EffectCallback>) ((PlayerSettings) this.first).listeners) {
                    callback.onReplayGainModeChanged((PriorityMode) this.second);
                }
                return;
            case 6:
                for (EffectCallback callback : (ArrayList<EffectCallback>) ((PlayerSettings) this.first).listeners) {
                    callback.onOutputMethodChanged((AudioOutputMethod) this.second);
                }
                return;
            case 7:
                for (EffectCallback callback : (ArrayList<EffectCallback>) ((PlayerSettings) this.first).listeners) {
                    callback.onShuffleTypeChanged((ShuffleType) this.second);
                }
                return;
            case 8: {
                Operation operation = (Operation) this.first;
                operation.getClass();
                Step plan = (Step) this.second;
                // The step's action runs before the step is stored and onChanged fires. If the
                // action throws, the operation keeps its old step and no change is reported.
                plan.action.run();
                operation.step = plan;
                operation.onChanged.run();
                return;
            }
            case 9: {
                OperationRegistry registry = (OperationRegistry) this.first;
                Operation operation = (Operation) this.second;
                synchronized (registry) {
                    // The snapshot is taken before this operation joins active, so it holds only
                    // operations that were already active. With active {A, B} and C pending, C
                    // moves to active and is dispatched first, then A and B follow in HashSet
                    // order.
                    HashSet snapshot = new HashSet<>((HashSet) registry.active);
                    ((HashSet) registry.pending).remove(operation);
                    ((HashSet) registry.active).add(operation);
                    Step step = operation.step;
                    WrapperAdapter reference;
                    // Drop the id mapping unless the step's target is still active.
                    if (step == null || (reference = step.reference) == null || !((Target) reference.delegate).isActive()) {
                        Step step2 = operation.step;
                        Integer missingId = null;
                        if ((step2 != null ? step2.getId() : null) != null) {
                            HashMap byId = (HashMap) registry.byId;
                            Step step3 = operation.step;
                            byId.remove(step3 != null ? step3.getId() : missingId);
                        }
                    }
                    registry.dispatch(operation);
                    for (Operation other : (HashSet<Operation>) snapshot) {
                        registry.dispatch(other);
                    }
                }
                return;
            }
            case 10: {
                FirebaseFirestore firestore = (FirebaseFirestore) this.first;
                TaskCompletionSource completionSource = (TaskCompletionSource) this.second;
                firestore.getClass();
                try {
                    // Success completes the task with null, and a StatusException fails it. Any
                    // other exception escapes run and leaves the task unset.
                    LocalPersistence.clear(firestore.b, firestore.c, firestore.d);
                    completionSource.setResult(null);
                } catch (StatusException statusException) {
                    completionSource.setException(statusException);
                }
                return;
            }
            default:
                ((EventChannel.EventSink) ((EventSinkOwner) this.first).channel.sink).success((StatusEvent) this.second);
                return;
        }
    }
}
