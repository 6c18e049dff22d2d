// Stand-in for the Mintegral SDK's error object: an error code, a message and extra report fields.
package com.mbridge.msdk.foundation.error;

import java.util.HashMap;
import java.util.Map;

public class ErrorInfo {
    private final int code;
    private String message;
    private final Map<String, Object> extras = new HashMap<>();

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    public void putExtra(String key, Object value) { extras.put(key, value); }

    public Object getExtra(String key) { return extras.get(key); }
}
