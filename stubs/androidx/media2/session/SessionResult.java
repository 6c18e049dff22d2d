// Stand-in for androidx.media2.session.SessionResult: the result codes of session commands.
package androidx.media2.session;

public class SessionResult {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR_NOT_SUPPORTED = -6;
}
