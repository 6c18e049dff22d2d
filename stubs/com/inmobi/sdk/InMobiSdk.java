// Stand-in for the InMobi SDK's InMobiSdk: answers an initialization listener (null error on success).
package com.inmobi.sdk;

public class InMobiSdk {
    public static void c(SdkInitializationListener listener, String errorMessage) {
        listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
    }
}
