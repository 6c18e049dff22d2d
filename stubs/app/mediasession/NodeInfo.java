// Stand-in for androidx.core's AccessibilityNodeInfoCompat (app.mediasession.NodeInfo); plain.
package app.mediasession;

public class NodeInfo {
}
