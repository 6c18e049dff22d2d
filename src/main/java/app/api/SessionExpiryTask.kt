package app.api

import app.audio2.ActionRunnable
import app.audio2.PlaybackEngine
import java.util.TimerTask

/**
 * The timers' tasks, by kind:
 * 0: the account session is 24 hours old: log in again with its token, which renews it (a failure keeps it);
 * 1: the current file failed while playing (autoSkipCurrentSongOnError): skip to the next one;
 * 2: a scrubbing step, every 300 ms while scrubbing: seek by PlaybackEngine.seekOffset;
 * 3: a minute of the sleep timer has passed.
 */
class SessionExpiryTask(val kind: Int) : TimerTask() {
    override fun run() {
        when (kind) {
            0 -> {
                val code = EffectApi.userCode ?: return
                val tok = EffectApi.token ?: return
                EffectApi.request(ApiEndpoint.AccountsLogin, mapOf("type" to "token", "userCode" to code, "token" to tok), ApiCallback(4))
            }
            1 -> PlaybackEngine.mainHandler.post { PlaybackEngine.next2(false) }
            2 -> PlaybackEngine.mainHandler.post(ActionRunnable(3))
            else -> PlaybackEngine.mainHandler.post(ActionRunnable(4))
        }
    }
}
