// Stand-in for androidx.media2.session.MediaSessionImplBase (obfuscated as E_2).
package androidx.media2.session;

public class E_2 extends P_2 {
}
