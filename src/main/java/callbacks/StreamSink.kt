package callbacks

/**
 * Receives an opened stream: (input stream or info, length or output stream, error key; "" when there is none).
 */
interface StreamSink {
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?)
}
