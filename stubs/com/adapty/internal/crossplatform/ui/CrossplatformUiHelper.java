// Stand-in for Adapty UI's CrossplatformUiHelper (plain: no dialog is shown).
package com.adapty.internal.crossplatform.ui;

import androidx.fragment.app.FragmentActivity;

public class CrossplatformUiHelper {
    /** showDialog */
    public static void i(CrossplatformUiHelper helper, AdaptyUiDialog.Listener listener, AdaptyUiDialogConfig config,
            FragmentActivity activity) {
    }
}
