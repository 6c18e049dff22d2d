// Stand-in for Tapjoy's MRAID Browser.
package com.tapjoy.mraid.view;

public class Browser {
}
