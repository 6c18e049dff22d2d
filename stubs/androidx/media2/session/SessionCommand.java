// Stand-in for androidx.media2.session.SessionCommand: its predefined command codes by the version they came in
// (R8 names d..h: player basic, player playlist, volume, session and library commands).
package androidx.media2.session;

import android.util.SparseArray;

import java.util.Arrays;
import java.util.List;

public class SessionCommand {
    public static final SparseArray<List<Integer>> d = versions(10000, 10001, 10002, 10003, 10004);
    public static final SparseArray<List<Integer>> e = versions(10005, 10006, 10007, 10008, 10009, 10010, 10011,
            10012, 10013, 10014, 10015, 10016, 10017, 10018, 10019);
    public static final SparseArray<List<Integer>> f = versions(30000, 30001);
    public static final SparseArray<List<Integer>> g = versions(40000, 40001, 40002, 40003, 40010, 40011, 40012,
            40013, 40014, 40015, 40016, 40017, 40018);
    public static final SparseArray<List<Integer>> h = versions(50000, 50001, 50002, 50003, 50004, 50005, 50006);

    public final int commandCode;

    public SessionCommand(int commandCode) {
        this.commandCode = commandCode;
    }

    private static SparseArray<List<Integer>> versions(Integer... codes) {
        SparseArray<List<Integer>> map = new SparseArray<>();
        map.put(1, Arrays.asList(codes));
        return map;
    }
}
