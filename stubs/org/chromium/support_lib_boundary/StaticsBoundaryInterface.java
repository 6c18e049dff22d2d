// Stand-in for Chromium's support-library boundary interface StaticsBoundaryInterface (androidx.webkit); plain.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
