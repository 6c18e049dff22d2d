// Stand-in for Adapty UI's AdaptyUiDialogConfig (plain).
package com.adapty.internal.crossplatform.ui;

public class AdaptyUiDialogConfig {
}
