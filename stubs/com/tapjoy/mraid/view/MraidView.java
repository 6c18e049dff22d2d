// Stand-in for Tapjoy's MRAID MraidView.
package com.tapjoy.mraid.view;

public class MraidView {
}
