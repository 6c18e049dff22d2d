// Stand-in for Tapjoy's MRAID ActionHandler.
package com.tapjoy.mraid.view;

public class ActionHandler {
}
