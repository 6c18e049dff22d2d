// Stand-in for Tapjoy's TJPlacementVideoListener.
package com.tapjoy;

/**
 * Empty here; Tapjoy's declares onVideoStart, onVideoError and onVideoComplete.
 */
public interface TJPlacementVideoListener {
}
