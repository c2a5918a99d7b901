// Stand-in for the old Android support library (not served), which the served SmartRefreshLayout
// 2.1.0 classes name: only the types and members they touch, delegating to AndroidX where it acts.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
