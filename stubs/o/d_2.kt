// Stand-in for Compose's attach-state listener of a composed view under its R8 name.
package o

import android.view.View

open class d_2 : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
    }
}
