// Stand-in for the old support library (not served) that SmartRefreshLayout 2.1.0 names: only
// what it touches.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract, unlike the library's class.
 */
public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
