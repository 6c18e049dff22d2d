// Stand-in for Tapjoy's TJCurrency.
package com.tapjoy;

public class TJCurrency {
}
