// Stand-in for Tapjoy's TJPlacementListener.
package com.tapjoy;

/**
 * Empty here; Tapjoy's declares callbacks such as onRequestSuccess and onContentReady.
 */
public interface TJPlacementListener {
}
