// Stand-in for Firestore's FirebaseFirestoreException (a message and a status code), under the app.media.drm name the code uses.
package app.media.drm;

public class StatusException extends Exception {
    public final StatusCode code;

    public StatusException(String message, StatusCode code) {
        this(message, code, null);
    }

    public StatusException(String message, StatusCode code, Throwable cause) {
        super(message, cause);
        if (message == null) {
            throw new NullPointerException("Provided message must not be null.");
        }
        if (code == StatusCode.OK) {
            throw new IllegalArgumentException("A FirebaseFirestoreException should never be thrown for OK");
        }
        this.code = code;
    }
}
