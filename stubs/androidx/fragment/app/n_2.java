// Stand-in for androidx.fragment's transition info (obfuscated as n_2): whether it is for the pop direction.
package androidx.fragment.app;

public class n_2 {
    /** isPop */
    public boolean o;
}
