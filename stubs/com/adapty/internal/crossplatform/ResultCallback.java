// Stand-in for Adapty's cross-platform ResultCallback (plain): the answer of a call.
package com.adapty.internal.crossplatform;

public interface ResultCallback {
    void success(Object data);

    void error(String code, String message, Object details);
}
