// Stand-in for a media2 session player command (obfuscated as androidx.media2.session.u_2): run against a SessionPlayer.
package androidx.media2.session;

public interface u_2 {
    Object j(androidx.media2.common.j player);
}
