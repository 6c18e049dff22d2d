// Stand-in for AppLovin's c_2 (R8-renamed internal); plain.
package com.applovin.impl.sdk;

import java.io.File;

public class c_2 {
    public static void b(c_2 cache, File file, c_3 request, a_2 callback) {
    }

    public static class c_3 {
    }

    public static class a_2 {
    }
}
