// Stand-in for Compose's SubcomposeLayoutState.NodeState under its R8 name: d forceRecompose.
package v0

class t_2 {
    @JvmField var d: Boolean = false
}
