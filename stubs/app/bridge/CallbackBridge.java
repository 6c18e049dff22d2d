// Stand-in for Retrofit's CompletableFutureCallAdapterFactory response callback (app.bridge.CallbackBridge): completes
// the future with the call's response, or with its failure.
package app.bridge;

import java.util.concurrent.CompletableFuture;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackBridge implements Callback<Object> {
    public final CompletableFuture<Object> future;
    public final int kind;

    @SuppressWarnings("unchecked")
    public CallbackBridge(CompletableFuture<?> future, int kind) {
        this.future = (CompletableFuture<Object>) future;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        // kind is ignored here; Retrofit's body callback would complete with the body instead.
        future.complete(response);
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        future.completeExceptionally(t);
    }
}
