// Stand-in for Firebase Crashlytics' Settings (app.crash.CrashSettings): when they expire and how long they are cached.
package app.crash;

public class CrashSettings {
    public final long expiresAtMillis;
    public final int cacheDurationSeconds;

    public CrashSettings(long expiresAtMillis, int cacheDurationSeconds) {
        this.expiresAtMillis = expiresAtMillis;
        this.cacheDurationSeconds = cacheDurationSeconds;
    }
}
