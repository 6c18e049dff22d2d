// Stand-in for androidx.core.util.Consumer (receives a value).
package consumer

fun interface ResultConsumer {
    fun accept(value: Any?)
}
