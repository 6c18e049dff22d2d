// Stand-in for Amazon Publisher Services' ad request.
package com.amazon.device.ads;

public class DTBAdRequest {
}
