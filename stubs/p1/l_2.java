// Stand-in for androidx.room.RoomDatabase (obfuscated as p1.l_2), as far as withTransaction calls it.
package p1;

import kotlin.jvm.functions.Function1;

public abstract class l_2 {
    /** Runs the transaction block. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object a(Function1 block, Object continuation) {
        return block.invoke(continuation);
    }
}
