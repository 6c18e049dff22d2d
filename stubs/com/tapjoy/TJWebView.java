// Stand-in for Tapjoy's TJWebView.
package com.tapjoy;

public class TJWebView {
}
