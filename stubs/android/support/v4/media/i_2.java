// Stand-in for an R8-outlined androidx/support helper class (string builder and one-entry map factories).
package android.support.v4.media;

import java.util.HashMap;

public final class i_2 {
    private i_2() {
    }

    public static StringBuilder l(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }

    public static HashMap<String, String> m(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
