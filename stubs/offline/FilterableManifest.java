// Stand-in for ExoPlayer's offline.FilterableManifest.
package offline;

import java.util.List;

public interface FilterableManifest {
    Object copy(List<?> streamKeys);
}
