// Stand-in for Chromium's support-library boundary interface JsReplyProxyBoundaryInterface (androidx.webkit).
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
}
