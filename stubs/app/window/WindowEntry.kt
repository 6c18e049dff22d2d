// Stand-in for androidx.window's SidecarWindowBackend.WindowLayoutChangeCallbackWrapper (a callback, its executor and last layout).
package app.window

import android.app.Activity
import consumer.ResultConsumer
import java.util.concurrent.Executor
import outcome.Outcome

class WindowEntry(val activity: Activity, val executor: Executor, val callback: ResultConsumer) {
    var outcome: Outcome? = null

    fun accept(outcome: Outcome) {
        this.outcome = outcome
        executor.execute(ChannelEventTask(0, this, outcome))
    }
}
