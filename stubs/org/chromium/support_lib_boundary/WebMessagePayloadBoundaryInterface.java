// Stand-in for Chromium's support-library boundary interface WebMessagePayloadBoundaryInterface (androidx.webkit).
package org.chromium.support_lib_boundary;

public interface WebMessagePayloadBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}
