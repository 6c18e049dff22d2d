// Stand-in for the Ad Quality SDK's runnable that reports, rather than throws, what goes wrong in it.
package com.ironsource.adqualitysdk.sdk.i;

abstract class SafeTask extends com.ironsource.adqualitysdk.sdk.monitor.SafeTask {
}
