// Stand-in for the second ad network SDK (not served): banner shows a plain "Ad" placeholder.
package d.f.b.a.c.c;

import android.content.Context;
import android.widget.TextView;

public class a_2 extends TextView {
    public a_2(Context context) {
        super(context);
        setText("Ad");
    }
}
