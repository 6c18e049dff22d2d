// Stand-in for Chromium's support-library boundary interface IsomorphicObjectBoundaryInterface (androidx.webkit).
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> creationCallable);
}
