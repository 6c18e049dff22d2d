// Stand-in for androidx.webkit's WebMessagePortImpl (app.bridge.PortHolder): holds the port's boundary interface.
package app.bridge;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public class PortHolder {
    public WebMessagePortBoundaryInterface boundary;
}
