// Stand-in for androidx.window's WindowBackend (register and unregister window layout callbacks).
package attacher

import android.content.Context
import consumer.ResultConsumer
import java.util.concurrent.Executor

interface WindowAttacher {
    fun attach(context: Context, options: Executor, callback: ResultConsumer)

    fun detach(callback: ResultConsumer)
}
