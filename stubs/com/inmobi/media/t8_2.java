// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.t8_2: a value handed between its callbacks (no member is called).
package com.inmobi.media;

public class t8_2 {
}
