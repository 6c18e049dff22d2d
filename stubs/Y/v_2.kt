// Stand-in for Compose's SnapshotStateObserver.ObservedScopeMap under its R8 name: a the change callback, g the scopes invalidated.
package Y

import androidx.collection.MutableScatterSet

class v_2(@JvmField val a: Function1<Any?, Any?>) {
    @JvmField val g = MutableScatterSet()
}
