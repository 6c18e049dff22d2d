// Stand-in for Adapty UI's AdaptyUiDialog (plain).
package com.adapty.internal.crossplatform.ui;

public class AdaptyUiDialog {
    /** the dialog's button listener; no members are called */
    public interface Listener {
    }
}
