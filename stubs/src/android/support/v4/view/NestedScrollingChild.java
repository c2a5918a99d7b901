// Stand-in for the old support library (not served) that SmartRefreshLayout 2.1.0 names: only
// what it touches.
package android.support.v4.view;

/**
 * No methods, unlike the library's interface.
 */
public interface NestedScrollingChild {
}
