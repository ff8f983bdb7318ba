// Stand-in for the support library's LinearLayoutManager, which no registry here serves: it carries
// the orientation that a RecyclerView lays its rows out in.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager {

    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Any int is stored; the library throws on other values.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /** The rows always take the height they need, so there is nothing to switch here. */
    public void setAutoMeasureEnabled(boolean enabled) {
    }
}
