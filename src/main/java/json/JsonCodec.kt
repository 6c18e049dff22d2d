package json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberStrategy
import java.io.File

/**
 * JSON text to and from plain values (maps, lists, strings, numbers, booleans, null), and JSON files.
 * Whole numbers decode as Int, or Long when too large for an Int; other numbers as Double.
 * The fields (instance, shared, gson, parser) name this same codec, as its callers reach it.
 */
object JsonCodec {
    @JvmField
    val instance: JsonCodec = this

    @JvmField
    val shared: JsonCodec = this

    @JvmField
    val gson: JsonCodec = this

    @JvmField
    val parser: JsonCodec = this

    private val numbers = ToNumberStrategy { reader ->
        val text = reader.nextString()
        text.toIntOrNull() ?: text.toLongOrNull() ?: text.toDouble()
    }

    private val withNulls: Gson = GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(numbers).serializeNulls().create()

    private val withoutNulls: Gson = GsonBuilder().disableHtmlEscaping().setObjectToNumberStrategy(numbers).create()

    /** The value as JSON text; map entries whose value is null are kept only when serializeNulls is set. */
    @JvmStatic
    fun encode(value: Any?, serializeNulls: Boolean): String = (if (serializeNulls) withNulls else withoutNulls).toJson(value)

    @JvmStatic
    fun toJson(value: Any?, serializeNulls: Boolean): String = encode(value, serializeNulls)

    /** The value the JSON text holds; null for null or empty text. */
    @JvmStatic
    fun decode(text: String?): Any? = if (text == null) null else withNulls.fromJson(text, Any::class.java)

    @JvmStatic
    fun parse(text: String?): Any? = decode(text)

    /** The value held by the JSON file at path, or null when there is no such file. */
    @JvmStatic
    fun read(path: String): Any? {
        val file = File(path)
        if (!file.exists()) return null
        return decode(file.readText())
    }

    /** Writes the value as JSON text to the file at path, replacing what it held. */
    @JvmStatic
    fun write(value: Any?, path: String) {
        File(path).writeText(encode(value, true))
    }

    @JvmStatic
    fun writeList(list: List<*>, path: String) = write(list, path)
}
