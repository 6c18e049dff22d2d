// Stand-in for Tink's internal PrimitiveRegistry (registry.PrimitiveRegistry): the registered constructors and wrappers.
package registry;

import java.util.HashMap;
import java.util.Map;

public class PrimitiveRegistry {
    public final Map<Object, Object> builders = new HashMap<>();
    public final Map<Object, Object> wrappers = new HashMap<>();
}
