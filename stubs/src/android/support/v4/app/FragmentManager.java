// Stand-in for the old Android support library (not served), which the served SmartRefreshLayout
// 2.1.0 classes name: only the types and members they touch, delegating to AndroidX where it acts.
package android.support.v4.app;

import java.util.List;

public abstract class FragmentManager {
    public abstract List<Fragment> getFragments();
}
