// Stand-in for the InMobi SDK's AdMetaInfo (a loaded ad's metadata; no member is called).
package com.inmobi.ads;

public class AdMetaInfo {
}
