package app.media

object MediaTypes {
    // Coerces a width into the constraints' width range
    @JvmStatic
    fun clampMain(width: Int, constraints: Long): Int =
        width.coerceIn(Q0.a_2.j(constraints), Q0.a_2.h(constraints))

    // Coerces a height into the constraints' height range
    @JvmStatic
    fun clampCross(height: Int, constraints: Long): Int =
        height.coerceIn(Q0.a_2.minHeight(constraints), Q0.a_2.g(constraints))

    // The log tag Firebase datatransport's logging uses for a class (app.dispatch3.DispatchTask's forced sender)
    @JvmStatic
    fun logTag(name: String): String = "TRuntime.$name"
}
