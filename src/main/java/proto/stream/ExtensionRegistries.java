/*
 * Shared protobuf extension registry, empty by default and volatile, so a replacement is visible
 * to all threads.
 */
package proto.stream;

import com.google.protobuf.ExtensionRegistryLite;

public abstract class ExtensionRegistries {
    public static volatile ExtensionRegistryLite extensionRegistry = ExtensionRegistryLite.getEmptyRegistry();
}
