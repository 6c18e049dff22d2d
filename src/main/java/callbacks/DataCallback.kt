package callbacks

/**
 * Receives a download from a storage: the data (an okio BufferedSource, or null), its length in bytes, its
 * last-modified Date (or null) and an error key ("" when there is none).
 */
interface DataCallback : (Any?, Any?, Any?, Any?) -> Any?
