// Stand-in for Tapjoy's TJVideoListener.
package com.tapjoy;

/**
 * Empty here; Tapjoy's declares onVideoStart, onVideoError and onVideoComplete.
 */
public interface TJVideoListener {
}
