// Stand-in for Firebase Crashlytics' CurrentTimeProvider (app.crash.common.TimeProvider).
package app.crash.common;

public interface TimeProvider {
    long getCurrentTimeMillis();
}
