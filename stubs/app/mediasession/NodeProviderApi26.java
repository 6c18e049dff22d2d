// Stand-in for androidx.core's AccessibilityNodeProviderCompat framework provider (app.mediasession.NodeProviderApi26): a
// framework AccessibilityNodeProvider over its compat provider; plain.
package app.mediasession;

import android.view.accessibility.AccessibilityNodeProvider;

public class NodeProviderApi26 extends AccessibilityNodeProvider {
    public final Object compat;

    /**
     * Unlike androidx, forwards no calls to compat; framework defaults apply.
     */
    public NodeProviderApi26(Object compat) {
        this.compat = compat;
    }
}
