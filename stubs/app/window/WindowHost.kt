// Stand-in for androidx.window's SidecarCompat: registers activity windows by token and reports their layout.
package app.window

import android.app.Activity
import android.os.IBinder
import empty.EmptyValue
import outcome.Outcome

class WindowHost {
    private val registered = LinkedHashMap<IBinder, Activity>()
    private var listener: WindowAttachListener? = null

    fun addListener(listener: WindowAttachListener) {
        this.listener = listener
    }

    /** Registers the window; a device without folds or hinges reports a layout with no display features. */
    fun notifyToken(token: IBinder, activity: Activity) {
        registered[token] = activity
        listener?.onLayoutChanged(activity, Outcome(EmptyValue))
    }

    fun removeActivity(activity: Activity) {
        registered.values.removeAll { it == activity }
    }
}
