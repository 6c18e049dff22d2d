// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.qa: hands a purchases answer already read to a callback.
package com.inmobi.media;

import app.callbacks.StringCallback;

import kotlin.jvm.functions.Function1;

public class qa {
    public static void a(Function1 callback, wa target) {
        callback.invoke(target.a);
    }

    public static void a(StringCallback callback, pa answer) {
        callback.invoke(answer.a);
    }
}
