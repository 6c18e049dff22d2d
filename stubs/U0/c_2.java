// Stand-in for androidx.concurrent.futures AbstractResolvableFuture internals (Waiter, future, Listener) named by CoreHelpers (plain).
package U0;

public class c_2 {
}
