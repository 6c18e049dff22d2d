package app.util

/**
 * Loose conversion of the values read from settings JSON and sent by the Dart side: numbers may arrive as any
 * Number or as text, booleans as Boolean or "true"/"false". Anything else converts to null.
 * The other names (parse..., to...OrNull, toInteger) are the same conversions under the names callers use.
 */
object NumberParser {
    @JvmStatic
    fun asString(value: Any?): String? = when (value) {
        null -> null
        is String -> value
        else -> value.toString()
    }

    @JvmStatic
    fun asNumber(value: Any?): Number? = when (value) {
        is Number -> value
        is String -> value.trim().let { it.toLongOrNull() ?: it.toDoubleOrNull() }
        else -> null
    }

    @JvmStatic
    fun asInt(value: Any?): Int? = asNumber(value)?.toInt()

    @JvmStatic
    fun asLong(value: Any?): Long? = asNumber(value)?.toLong()

    @JvmStatic
    fun asDecimal(value: Any?): Double? = asNumber(value)?.toDouble()

    @JvmStatic
    fun asBoolean(value: Any?): Boolean? = when (value) {
        is Boolean -> value
        is String -> when (value.trim().lowercase()) {
            "true" -> true
            "false" -> false
            else -> null
        }
        else -> null
    }

    @JvmStatic
    fun parseString(value: Any?): String? = asString(value)

    @JvmStatic
    fun toStringOrNull(value: Any?): String? = asString(value)

    @JvmStatic
    fun parseInt(value: Any?): Int? = asInt(value)

    @JvmStatic
    fun toIntOrNull(value: Any?): Int? = asInt(value)

    @JvmStatic
    fun toInteger(value: Any?): Int? = asInt(value)

    @JvmStatic
    fun parseLong(value: Any?): Long? = asLong(value)

    @JvmStatic
    fun toLongOrNull(value: Any?): Long? = asLong(value)

    @JvmStatic
    fun parseDouble(value: Any?): Double? = asDecimal(value)

    @JvmStatic
    fun toDoubleOrNull(value: Any?): Double? = asDecimal(value)

    @JvmStatic
    fun parseBoolean(value: Any?): Boolean? = asBoolean(value)

    @JvmStatic
    fun toBooleanOrNull(value: Any?): Boolean? = asBoolean(value)
}

fun Any?.coerceToInt(): Int? = NumberParser.asInt(this)

fun String.parseNumber(): Number? = NumberParser.asNumber(this)
