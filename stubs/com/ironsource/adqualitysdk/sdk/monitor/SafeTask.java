// Stand-in for the Ad Quality SDK's runnable that reports, rather than throws, what goes wrong in it.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class SafeTask implements Runnable {
    @Override
    public void run() {
        try {
            runSafely();
        } catch (Throwable thrown) {
            ErrorReporter.report("SafeTask", getClass().getName() + " failed", thrown, false);
        }
    }

    public void runSafely() {
        execute();
    }

    public void execute() {
    }
}
