// Stand-in for the old Android support library (not served), which the served SmartRefreshLayout
// 2.1.0 classes name: only the types and members they touch, delegating to AndroidX where it acts.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
