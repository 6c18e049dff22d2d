// Stand-in for the Mintegral SDK's answer holder of a load request.
package com.mbridge.msdk.reward.controller;

final class LoadRequestCallback {
    final LoadRequest loadRequest;
    final String requestId;

    LoadRequestCallback(LoadRequest loadRequest, String requestId) {
        this.loadRequest = loadRequest;
        this.requestId = requestId;
    }
}
