// Stand-in for Tapjoy's TJContentActivity.
package com.tapjoy;

public class TJContentActivity {
}
