// Stand-in for the old support library (not served) that SmartRefreshLayout 2.1.0 names: only
// what it touches.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Abstract, unlike the library's class.
 */
public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
