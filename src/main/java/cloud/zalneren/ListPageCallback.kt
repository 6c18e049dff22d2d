/*
 * Parses one JSON page of a folder listing, appends its items to a shared list and stores the
 * next-page cursor. It then counts down the latch so a waiting caller can continue. Errors are
 * written as strings into resultHolder, and in those cases cursorHolder is left untouched. The
 * mode picks the JSON names: 0 uses entries and next_marker, 1 uses entries with has_more and
 * cursor, 2 uses files and nextPageToken, and any other value uses value and @odata.nextLink.
 */
package cloud.zalneren

import app.util.NumberParser
import json.JsonCodec
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.CountDownLatch

/**
 * Collects one list-folder response page; [mode] selects the response's list and paging fields.
 */
public class ListPageCallback(
    public val resultHolder: Ref.ObjectRef<String>,
    public val latch: CountDownLatch,
    public val items: ArrayList<Any>,
    public val cursorHolder: Ref.ObjectRef<String>,
    public val mode: Int
) : Callback {

    /**
     * Every path through both methods ends with exactly one countDown, so a caller waiting on a
     * count of one is released whether the page succeeds or fails.
     */
    override fun onFailure(call: Call, e: IOException) {
        resultHolder.element = e.message ?: "unknown"
        latch.countDown()
    }

    override fun onResponse(call: Call, response: Response) {
        if (!response.isSuccessful) {
            resultHolder.element =
                if (response.isSuccessful) ""
                else if (response.code == 401) "unauthorized"
                else response.message
            latch.countDown()
            return
        }

        try {
            // string() reads the whole body into memory and closes it.
            val payload = response.body?.string()
            if (payload == null) {
                resultHolder.element = "networkEmptyResponse"
                latch.countDown()
                return
            }

            // JSON that is not an object fails this cast and ends up in the outer catch.
            val map = JsonCodec.parse(payload) as Map<String, Any?>?
            if (map == null) {
                resultHolder.element = "networkEmptyResponse"
                latch.countDown()
                return
            }

            val listKey = when (mode) {
                0, 1 -> "entries"
                2 -> "files"
                else -> "value"
            }
            // A missing list key adds no items and the page still counts as a success.
            val entries = (map[listKey] as List<Any>?) ?: ArrayList()
            items.addAll(entries)

            if (mode == 1) {
                // The cursor is only kept while more pages remain
                val hasMore = NumberParser.toBooleanOrNull(map["has_more"]) ?: false
                cursorHolder.element =
                    if (hasMore) NumberParser.toStringOrNull(map["cursor"]) ?: ""
                    else ""
            } else {
                val nextKey = when (mode) {
                    0 -> "next_marker"
                    2 -> "nextPageToken"
                    else -> "@odata.nextLink"
                }
                // Non-string markers are turned into strings, so a numeric 42 is stored as "42". A
                // missing or null key stores "".
                cursorHolder.element = try {
                    val nextMarker = map[nextKey]
                    (when (nextMarker) {
                        is String -> nextMarker
                        null -> null
                        else -> nextMarker.toString()
                    } ?: "")
                } catch (_: Exception) {
                    ""
                }
            }
        } catch (e: Exception) {
            // Items appended before the failure stay in the shared list.
            resultHolder.element = e.message ?: "unknown"
        }
        latch.countDown()
    }
}
