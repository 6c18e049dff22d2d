// Stand-in for the Ad Quality SDK's background task.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class Task2 implements Runnable {
}
