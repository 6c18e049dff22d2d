// Stand-in for Compose's UpdatableAnimationState under its R8 name: e the value animated to.
package y

class X0_2 {
    @JvmField var e: Any? = null
}
