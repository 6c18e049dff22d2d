// Stand-in for an obfuscated library's API 31+ keystore helper (J0.k_2): reports the security level (0: none).
package J0;

import android.content.Context;

public class k_2 {
    public static final k_2 a = new k_2();

    public int a(Context context) {
        return 0;
    }
}
