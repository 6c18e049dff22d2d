// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.Ka: a value handed between its callbacks (no member is called).
package com.inmobi.media;

public class Ka {
}
