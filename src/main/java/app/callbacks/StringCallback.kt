package app.callbacks

/** Receives one string, such as an error message (empty when there is none). */
fun interface StringCallback {
    operator fun invoke(error: String)
}
