// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.qb: a value handed between its callbacks (no member is called).
package com.inmobi.media;

public class qb {
}
