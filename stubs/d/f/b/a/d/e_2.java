// Stand-in for the second ad network SDK (not served): init has nothing to set up.
package d.f.b.a.d;

import android.content.Context;

public class e_2 {
    public static void l(Context context, String appId, boolean flag) {
    }
}
