// Stand-in for the InMobi SDK's obfuscated com.inmobi.media.pa: a purchases answer waiting to be handed to its callback.
package com.inmobi.media;

public class pa {
    public final String a;

    public pa(String answer) {
        this.a = answer;
    }
}
