// Stand-in for androidx.window's SidecarCompat.FirstAttachAdapter: registers the window once its decor view is attached.
package app.window

import android.app.Activity
import android.view.View

class FlingStateB(private val host: WindowHost, private val activity: Activity) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        val token = activity.window?.attributes?.token ?: return
        host.notifyToken(token, activity)
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
