// Stand-in for Tapjoy's TJAwardCurrencyListener.
package com.tapjoy;

/**
 * Empty here; Tapjoy's declares onAwardCurrencyResponse and onAwardCurrencyResponseFailure.
 */
public interface TJAwardCurrencyListener {
}
