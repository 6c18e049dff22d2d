package app.text

/** Joins the parts' text into one string (null parts as "null", as string templates do). */
object StringJoiner {
    @JvmStatic
    fun join(vararg parts: Any?): String {
        val builder = StringBuilder()
        for (part in parts) builder.append(part)
        return builder.toString()
    }

    @JvmStatic
    fun concat(first: Any?, second: Any?): String = join(first, second)
}
