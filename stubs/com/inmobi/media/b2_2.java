// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.b2_2: a value handed between its callbacks (no member is called).
package com.inmobi.media;

public class b2_2 {
}
