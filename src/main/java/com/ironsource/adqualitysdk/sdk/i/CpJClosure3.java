/*
 * Packs a JSON object and three arguments into a SafeTask. When execute runs, it passes them
 * unchanged to the receiver's onEventReceived. All fields are set once at construction.
 */
package com.ironsource.adqualitysdk.sdk.i;

import org.json.JSONObject;

final class CpJClosure3 extends SafeTask {
    private EventReceiver receiver;
    private JSONObject json;
    private Object firstArg;
    private Object secondArg;
    private Object thirdArg;

    public CpJClosure3(EventReceiver receiver, JSONObject json, Object firstArg, Object secondArg, Object thirdArg) {
        this.receiver = receiver;
        this.json = json;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public final void execute() {
        this.receiver.onEventReceived(this.json, this.firstArg, this.secondArg, this.thirdArg);
    }
}
