// Stand-in for an obfuscated library's cached store (J0.d_2) over a preferences store and a keystore.
package J0;

import app.media.drm.U_2;

public class d_2 {
    public final U_2 preferencesStore;
    public final a_2 keyStore;

    public d_2(U_2 preferencesStore, a_2 keyStore) {
        this.preferencesStore = preferencesStore;
        this.keyStore = keyStore;
    }
}
