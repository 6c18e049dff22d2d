// Stand-in for androidx.core's AccessibilityNodeProviderCompat framework provider (app.mediasession.NodeProviderLegacy): a
// framework AccessibilityNodeProvider over its compat provider; plain.
package app.mediasession;

import android.view.accessibility.AccessibilityNodeProvider;

public class NodeProviderLegacy extends AccessibilityNodeProvider {
    public final Object compat;

    /**
     * Unlike androidx, forwards no calls to compat; framework defaults apply.
     */
    public NodeProviderLegacy(Object compat) {
        this.compat = compat;
    }
}
