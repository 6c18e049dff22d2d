/*
 * Runs one deferred action chosen by kind, with arg as its integer input and target cast to the
 * type that kind expects, so a mismatched target throws ClassCastException. Kinds 0 and 2 send
 * events and kind 1 releases a surface target. Kind 3 handles a focus change code, kinds 4 to 10
 * forward to library helpers, and kind 11 reports a mode change to the session player. Any other
 * kind reads audio in a loop.
 */
package app.taskrunner

import androidx.media2.session.E_2
import androidx.media2.session.O_2
import app.albums.AlbumSortTarget
import app.audio.AudioCapture
import app.audio2.SessionPlayerImpl
import app.audiofocus.FocusHolder
import com.google.common.base.Preconditions as AppContextHolder
import app.diag.Diagnostics
import app.events.EventSink as EventDispatcher
import app.reply.ReplyHolder
import app.session.ItemUpdate
import app.surface.SurfaceRegistry
import app.surface.SurfaceTarget
import com.applovin.impl.adview.a_2
import com.applovin.impl.sdk.i_2
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.inmobi.media.A_2
import com.inmobi.media.E1_2
import com.inmobi.media.P1_2
import com.inmobi.media.Q5_2
import com.inmobi.media.X5_2
import jobs.CoroutineJob as Job

class DispatchRunnable(val arg: Int, val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val job = target as Job
                for (listener in job.listeners) {
                    val target: Any = listener.target
                    EventDispatcher.dispatch(target, 0.0, mapOf("numRemaining" to arg))
                }
            }
            1 -> {
                val registry = target as SurfaceRegistry
                val surfaces = registry.surfaces
                // A missing target makes checkArgument throw before any state is touched.
                val target = surfaces.get(arg) as SurfaceTarget?
                AppContextHolder.checkArgument(target != null, "Tried to release nonexistent target: %s", arg)
                val core = registry.core
                // The order is: the states for arg, then the target, then its entries in surfaces
                // and byKey.
                val it = registry.sessions.statesFor(arg).iterator()
                while (it.hasNext()) {
                    core.getStateHolder().remove(it.next())
                }
                core.getStateHolder().removeTarget(target!!)
                surfaces.remove(arg)

                registry.byKey.remove(target.key)
            }
            2 -> {
                for (eventSink in EventDispatcher.sinks) {
                    // The map is rebuilt for each sink, and a channel whose sink is null is
                    // skipped.
                    val map = mapOf("type" to "finished", "jobId" to arg, "info" to (target as Map<*, *>))
                    eventSink.channel.sink?.success(map)
                }
            }
            3 -> {
                val focusManager = (target as FocusHolder).manager
                // Only -3, -2, -1 and 1 are handled; any other code only logs a warning.
                if (arg != -3 && arg != -2) {
                    if (arg != -1) {
                        if (arg != 1) {
                            Diagnostics.warn(arg, "Unknown focus change type: ", "AudioFocusManager")
                        } else {
                            // For 1, the state is set to 2 before the volume is applied with (1,
                            // 1).
                            focusManager.setState(2)
                            val player = focusManager.player
                            if (player != null) {
                                val core = player.core
                                core.applyVolume(1, 1, core.volumeState())
                            }
                        }
                    } else {
                        // For -1, the volume is applied with (-1, 2) before reset, and the state
                        // then becomes 1.
                        val player2 = focusManager.player
                        if (player2 != null) {
                            val core2 = player2.core
                            core2.applyVolume(-1, 2, core2.volumeState())
                        }
                        focusManager.reset()
                        focusManager.setState(1)
                    }
                } else {
                    // -2 always takes the first path. -3 takes it only if the pending request has
                    // type 1; otherwise the state becomes 4.
                    var audioFocusGained = arg == -2
                    if (!audioFocusGained) {
                        val focusRequest = focusManager.request
                        if (focusRequest != null && focusRequest.type == 1) {
                            audioFocusGained = true
                        }
                    }
                    if (audioFocusGained) {
                        val player3 = focusManager.player
                        if (player3 != null) {
                            val core3 = player3.core
                            core3.applyVolume(0, 1, core3.volumeState())
                        }
                        focusManager.setState(3)
                    } else {
                        focusManager.setState(4)
                    }
                }
            }
            4 -> {
                // Kinds 4 to 10 only forward arg, and kind 7 passes it first.
                a_2.r(target as a_2, arg)
            }
            5 -> {
                i_2.b(target as i_2.a_2, arg)
            }
            6 -> {
                MaxAdPlacer.a(target as MaxAdPlacer, arg)
            }
            7 -> {
                A_2.b(arg, target as E1_2)
            }
            8 -> {
                P1_2.x(target as P1_2, arg)
            }
            9 -> {
                Q5_2.a(target as Q5_2, arg)
            }
            10 -> {
                X5_2.a(target as X5_2, arg)
            }
            11 -> {
                val session = (target as ReplyHolder).payload as O_2
                val instance = SessionPlayerImpl.instance
                val player4 = session.c()
                // Proceeds only when the session's player exists and its o() result is the current
                // SessionPlayerImpl instance; otherwise nothing happens.
                if (player4 != null && instance != null && player4.o() == instance) {
                    val playerImpl = player4 as E_2
                    val target = playerImpl.d.a_5 as AlbumSortTarget?
                    target?.onModeChanged(playerImpl.n, arg)

                    // After the sort target, the current media item, if any, is passed on before
                    // the player receives an ItemUpdate built with arg and 5.
                    val mediaItem = instance.getCurrentMediaItem()
                    if (mediaItem != null) {
                        O_2.d(instance, mediaItem, mediaItem.m())
                    }

                    player4.i(ItemUpdate(instance, arg, 5))
                }
            }
            else -> {
                // arg is both the buffer size and the read length, and a negative arg throws
                // NegativeArraySizeException.
                val buffer = ByteArray(arg)
                while (true) {
                    val capture = target as AudioCapture
                    // running is checked before each read, so clearing it ends the loop after the
                    // current read.
                    if (!capture.running) {
                        return
                    }
                    val record = capture.recorder!!
                    // The same buffer is refilled on every read, so the callback's data is
                    // overwritten by the next read. Only positive counts are passed on, together
                    // with the wall-clock time.
                    val bytesRead = record.read(buffer, 0, arg)
                    if (bytesRead > 0) {
                        capture.callback?.matchStream(buffer, bytesRead, System.currentTimeMillis())
                    }
                }
            }
        }
    }

    /**
     * Takes target before arg and forwards both to the primary constructor.
     */
    constructor(target: Any, arg: Int, kind: Int) : this(arg, target, kind)
}
