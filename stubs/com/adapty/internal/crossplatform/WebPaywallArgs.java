// Stand-in for Adapty's cross-platform WebPaywallArgs (plain).
package com.adapty.internal.crossplatform;

public class WebPaywallArgs {
}
