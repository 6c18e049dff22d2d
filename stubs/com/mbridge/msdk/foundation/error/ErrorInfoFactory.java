// Stand-in for the Mintegral SDK's error factory.
package com.mbridge.msdk.foundation.error;

public class ErrorInfoFactory {
    /** What the stand-in answers a load with: it has no ad server, so no fill. */
    public static final int NO_FILL = 880003;

    public static ErrorInfo create(int code, String message) {
        return new ErrorInfo(code, message);
    }
}
