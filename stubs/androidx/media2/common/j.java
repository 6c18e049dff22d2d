// Stand-in for androidx.media2.common.SessionPlayer (obfuscated as j): the members the merged fragments call.
package androidx.media2.common;

public abstract class j {
    /** getCurrentPosition() */
    public abstract long l();

    /** getPlayerState() */
    public abstract int o();
}
