// Stand-in for kotlinx.serialization.modules.SerializersModule (obfuscated as g5.l_2): an empty module.
package g5;

import java.util.List;

import j8.b_2;
import kotlin.reflect.KClass;

public class l_2 {
    /** getContextual(kClass, typeArgumentsSerializers): an empty module has no contextual serializer. */
    public b_2<Object> i(KClass<?> kClass, List<? extends b_2<?>> typeArgumentsSerializers) {
        return null;
    }
}
