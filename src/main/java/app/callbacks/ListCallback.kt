package app.callbacks

/** Receives a list of results, such as the file infos collected below a folder. */
fun interface ListCallback {
    operator fun invoke(list: ArrayList<Any?>)
}
