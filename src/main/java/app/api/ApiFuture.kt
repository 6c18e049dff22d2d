package app.api

import retrofit2.Call
import java.util.concurrent.CompletableFuture

/** The future a Retrofit call adapter answers with (Retrofit's own is private): cancelling it cancels the call. */
class ApiFuture(private val call: Call<*>) : CompletableFuture<Any?>() {
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) call.cancel()
        return super.cancel(mayInterruptIfRunning)
    }
}
