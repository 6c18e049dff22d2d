// Stand-in for Compose runtime's ComposableLambdaKt under its R8 name: c is rememberComposableLambda(key, composer, block).
package W

object b_2 {
    @JvmStatic
    fun c(key: Int, composer: O.n_2, block: Any?): a_2 = a_2(key, true, block)
}
