// Stand-in for androidx.preference.Preference: only its context is read.
package androidx.preference;

import android.content.Context;

public class Preference {
    /** mContext */
    public final Context a;

    public Preference(Context context) {
        a = context;
    }
}
