// Stand-in for Adapty's cross-platform MakePurchaseArgs (plain).
package com.adapty.internal.crossplatform;

public class MakePurchaseArgs {
}
