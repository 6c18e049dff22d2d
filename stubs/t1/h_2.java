// Stand-in for Room's withTransaction block wrapper (obfuscated as t1.h_2): a suspend block taking the continuation.
package t1;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class h_2 implements Function1<Object, Object> {
    private final Function2<Object, Object, Object> block;

    public h_2(Function2<Object, Object, Object> block, Continuation<?> completion) {
        this.block = block;
    }

    @Override
    public Object invoke(Object continuation) {
        return block.invoke(null, continuation);
    }
}
