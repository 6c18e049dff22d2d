// Stand-in for Compose runtime's ComposableLambdaImpl under its R8 name: a keyed composable block (not run: there is no composition here).
package W

class a_2(@JvmField val key: Int, @JvmField val tracked: Boolean, @JvmField val block: Any?) : N7.e_2 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = Unit
}
