// Stand-in for media2's MediaSessionService notification updater (merged under app.notification): its service and poster.
package app.notification;

public class NotificationUpdater {
    public final Object service;
    public final Object poster;

    public NotificationUpdater(Object service, Object poster) {
        this.service = service;
        this.poster = poster;
    }
}
