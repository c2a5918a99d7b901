// Stand-in for the old support library (not served) that SmartRefreshLayout 2.1.0 names: only
// what it touches.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Abstract, unlike the library's class.
 */
public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
