/*
 * Marks a raw List type that also carries Kotlin's mapped-collection marker.
 */
package app.collection;

import java.util.List;

public interface ItemList extends List, kotlin.jvm.internal.markers.KMappedMarker {
}
