// Stand-in for Chromium's support-library boundary interface FeatureFlagHolderBoundaryInterface (androidx.webkit).
package org.chromium.support_lib_boundary;

public interface FeatureFlagHolderBoundaryInterface {
    String[] getSupportedFeatures();
}
