// Stand-in for AppLovin's a_2 (R8-renamed internal); plain.
package com.applovin.impl.privacy.cmp;

import com.applovin.impl.k0_2;

public class a_2 {
    public static void d(k0_2 flow, a_3 listener, a_2 manager, Object error) {
    }

    public static class a_3 {
    }
}
