// Stand-in for Tapjoy's TJAdUnitActivity.
package com.tapjoy;

public class TJAdUnitActivity {
}
