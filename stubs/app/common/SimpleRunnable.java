// Stand-in for a library's kind-switched Runnable (app.common.SimpleRunnable); plain: it does nothing.
package app.common;

public final class SimpleRunnable implements Runnable {
    public final int kind;

    public SimpleRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
