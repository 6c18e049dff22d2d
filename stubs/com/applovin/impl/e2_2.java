// Stand-in for AppLovin's e2_2 (R8-renamed internal); plain.
package com.applovin.impl;

import java.util.List;
import org.json.JSONObject;

public class e2_2 {
    public static void b(e2_2 handler, String url, d2_2 content, JSONObject extra) {
    }

    public static void a(e2_2 handler, d2_2 content, List<?> urls) {
    }
}
