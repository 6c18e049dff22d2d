// Stand-in for the Mintegral SDK's error factory, under the second name the reward adapter calls it by.
package com.mbridge.msdk.foundation.error;

public class ErrorFactory extends ErrorInfoFactory {
}
