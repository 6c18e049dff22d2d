// Stand-in for the Ad Quality SDK's reader of a response kept as raw HTTP text (status line, headers, blank line, body).
package com.ironsource.adqualitysdk.sdk.monitor;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ResponseParser {
    private ResponseParser() {
    }

    // null when the text is not an HTTP response.
    public static HttpResponse parse(String text) {
        if (text == null) {
            return null;
        }
        int headEnd = text.indexOf("\r\n\r\n");
        String head = headEnd < 0 ? text : text.substring(0, headEnd);
        String body = headEnd < 0 ? "" : text.substring(headEnd + 4);
        String[] lines = head.split("\r\n");
        String[] statusLine = lines[0].split(" ", 3);
        if (statusLine.length < 2 || !statusLine[0].startsWith("HTTP/")) {
            return null;
        }
        int code;
        try {
            code = Integer.parseInt(statusLine[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toLowerCase(Locale.ROOT),
                        lines[i].substring(colon + 1).trim());
            }
        }
        return new HttpResponse(code, headers, body);
    }

    public static String readBody(HttpResponse response) {
        return response.getBody();
    }

    // The raw text for a response, as parse reads it.
    public static String format(int code, String reason, Map<String, String> headers, String body) {
        StringBuilder text = new StringBuilder("HTTP/1.1 ").append(code).append(' ').append(reason).append("\r\n");
        for (Map.Entry<String, String> header : headers.entrySet()) {
            text.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        return text.append("\r\n").append(body).toString();
    }
}
