// Stand-in for the InMobi SDK's InMobiAdRequestStatus (an ad request's outcome; no member is called).
package com.inmobi.ads;

public class InMobiAdRequestStatus {
}
