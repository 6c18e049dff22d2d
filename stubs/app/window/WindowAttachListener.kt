// Stand-in for androidx.window's SidecarWindowBackend.ExtensionListenerImpl: hands a new layout to the activity's callbacks.
package app.window

import android.app.Activity
import outcome.Outcome

class WindowAttachListener(private val tracker: WindowAttachTracker) {
    fun onLayoutChanged(activity: Activity, outcome: Outcome) {
        for (entry in tracker.entries) {
            if (entry.activity == activity) {
                entry.accept(outcome)
            }
        }
    }
}
