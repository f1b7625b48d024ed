// Stand-in for the second ad network SDK (not served): interstitial loads at once, shows nothing.
package d.f.b.a.d;

import android.content.Context;

public class d_2 {
    public enum d_3 {
        AUTOMATIC
    }

    private boolean loaded;

    public d_2(Context context) {
    }

    public void T(d_3 mode) {
        loaded = true;
    }

    public boolean v0() {
        return loaded;
    }

    public void r0() {
        loaded = false;
    }

    public void d0() {
    }
}
