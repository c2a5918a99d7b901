// Stand-in for the old support library (not served) that SmartRefreshLayout 2.1.0 names: only
// what it touches.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract, unlike the library's class.
 */
public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
