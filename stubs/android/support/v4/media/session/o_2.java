// Stand-in for android.support.v4.media.session.MediaSessionCompat (obfuscated as o_2): its token (c), holding the framework token (b).
package android.support.v4.media.session;

public class o_2 {
    public static class Token {
        public Object b;
    }

    public final Token c = new Token();
}
