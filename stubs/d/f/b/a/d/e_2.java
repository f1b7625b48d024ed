// Stand-in for the second ad network SDK (not served): init only remembers it was called.
package d.f.b.a.d;

import android.content.Context;

public class e_2 {
    private static boolean initialised;

    public static void l(Context context, String appId, boolean flag) {
        initialised = true;
    }
}
