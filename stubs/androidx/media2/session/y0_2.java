// Stand-in for a media2 helper holding the direct executor (obfuscated as androidx.media2.session.y0_2).
package androidx.media2.session;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public final class y0_2 {
    public static final Executor b = MoreExecutors.directExecutor();

    private y0_2() {
    }
}
