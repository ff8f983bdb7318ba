// Stand-in for the design library's ids, which no registry here serves.
package android.support.design;

import android.view.View;

public final class R {

    public static final class id {
        public static final int snackbar_text = View.generateViewId();
    }
}
