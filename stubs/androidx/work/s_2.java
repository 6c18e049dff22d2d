// Stand-in for Firestore's QueryContext as the merged fragment names it (obfuscated as androidx.work.s_2); no members are called.
package androidx.work;

public class s_2 {
}
