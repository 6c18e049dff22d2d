// Stand-in for Tapjoy's TJAdUnitJSBridge.
package com.tapjoy;

public class TJAdUnitJSBridge {
}
