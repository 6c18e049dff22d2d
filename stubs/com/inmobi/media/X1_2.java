// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.X1_2: a value handed between its callbacks (no member is called).
package com.inmobi.media;

public class X1_2 {
}
