package app.tasks

import app.api.ContinuationStep
import app.api.EffectApi

/** Work posted to the main thread, by kind: 25, the shared effects changed (an effect deleted or reported). */
class PostRunnable(val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            25 -> for (listener in EffectApi.pendingRequests) (listener as ContinuationStep).effectsChanged()
        }
    }
}
