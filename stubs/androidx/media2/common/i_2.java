// Stand-in for androidx.media2.common.SessionPlayer.PlayerResult (obfuscated as i_2): the result code of a player command.
package androidx.media2.common;

public final class i_2 {
    public final int resultCode;

    public i_2(int resultCode) {
        this.resultCode = resultCode;
    }
}
