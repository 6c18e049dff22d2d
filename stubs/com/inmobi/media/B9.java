// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.B9: plain (no ad server), its entry points do nothing.
package com.inmobi.media;

import com.inmobi.commons.core.configs.AdConfig;

public class B9 {
    public static void a(AdConfig.OmidConfig config, int index, l9_2 visibility, int count) {
    }
}
