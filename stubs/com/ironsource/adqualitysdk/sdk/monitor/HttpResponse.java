// Stand-in for the Ad Quality SDK's parsed HTTP response.
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.Map;

public final class HttpResponse {
    private final Status status;
    private final String body;

    public HttpResponse(int code, Map<String, String> headers, String body) {
        this.status = new Status(code);
        this.body = body;
    }

    public Status getStatus() {
        return status;
    }

    String getBody() {
        return body;
    }

    public static final class Status {
        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
