// Stand-in for a media2 controller task (obfuscated as androidx.media2.session.K_2): run against a MediaController.
package androidx.media2.session;

public interface K_2 {
    void l(n_2 controller);
}
