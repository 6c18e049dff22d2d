// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.l9_2: a value handed between its callbacks (no member is called).
package com.inmobi.media;

public class l9_2 {
}
