/*
 * Decides from a touch point whether a view tree can still scroll up or down, converts dp to
 * pixels, measures a child's height and provides an exponential interpolator. Both recursive
 * checks find the last-indexed visible child under the point, shift the shared PointF into its
 * coordinates, recurse, then shift it back.
 */
package app.ui.scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.kernel.R;

public final class ScrollUtils implements Interpolator {

  /**
   * Read once at class load from the system display metrics.
   */
  public static float displayDensity = Resources.getSystem().getDisplayMetrics().density;

  // The base value
  public static final float scaleFactor = 1f / computeExponential(1);
  /**
   * computeExponential(1) is about 0.99942, so scaleFactor is about 1.00058 and
   * getInterpolation(1) reaches 1; offsetBase is zero up to float rounding.
   */
  public static final float offsetBase = 1f - (computeExponential(1) * scaleFactor);

  public static boolean canScrollUpRecursively(@NonNull View view, PointF curPoint) {
    // A visible view that scrolls up by itself returns false before any child is checked.
    if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) { return false; }
    if (view instanceof ViewGroup && curPoint != null) {
      ViewGroup parent = (ViewGroup)view;
      int count = parent.getChildCount();
      PointF newPoint = new PointF();
      while (count > 0) {
        count--;
        View child = parent.getChildAt(count);
        // Check if the child is touchable in its current position; if so, recursively scroll it.
        if (!isPointInChild(parent, child, curPoint.x, curPoint.y, newPoint)) { continue; }
        Object fixed = child.getTag(R.id.srl_tag);
        // Only the first child found under the point decides the result; a fixed or fixed-bottom
        // tag ends the upward check with false.
        if ("fixed".equals(fixed) || "fixed-bottom".equals(fixed)) { return false; }
        curPoint.offset(newPoint.x, newPoint.y);
        boolean returnVal = canScrollUpRecursively(child, curPoint);
        curPoint.offset(-newPoint.x, -newPoint.y);
        return returnVal;
      }
    }
    return true; // Return value otherwise default to true
  }

  public static boolean canScrollDownRecursively(@NonNull View view, PointF curPoint, boolean strict) {
    if (view.canScrollVertically(+1) && view.getVisibility() == View.VISIBLE) { return false; }
    // Only descend into views that do not scroll by themselves.
    if (view instanceof ViewGroup && curPoint != null && (view instanceof RefreshComponent ||
        !(view instanceof AbsListView) &&
        !(view instanceof ScrollView) &&
        !(view instanceof ScrollingView) &&
        !(view instanceof WebView) &&
        !(view instanceof NestedScrollingChild))) {
      // Entered only for groups that do not scroll by themselves, or for a RefreshComponent.
      ViewGroup parent = (ViewGroup)view;
      int count = parent.getChildCount();
      PointF newPoint = new PointF();
      while (count > 0) {
        count--;
        View child = parent.getChildAt(count);
        // Check if the child is touchable in its current position; if so, recursively scroll it.
        if (isPointInChild(parent, child, curPoint.x, curPoint.y, newPoint)) {
          Object fixed = child.getTag(R.id.srl_tag);
          if ("fixed".equals(fixed) || "fixed-top".equals(fixed)) { return false; }
          curPoint.offset(newPoint.x, newPoint.y);
          boolean returnVal = canScrollDownRecursively(child, curPoint, strict);
          curPoint.offset(-newPoint.x, -newPoint.y);
          return returnVal;
        }
      }
    }
    // With no child under the point, strict gives true; otherwise it depends on whether this view
    // can scroll up.
    return strict || view.canScrollVertically(-1); // Return value
  }

  public static int dpToPx(float dp) {
    // Adding 0.5 before the cast rounds non-negative values: 10 dp at density 2.75 gives 27.5 +
    // 0.5, so 28.
    return (int)(dp * displayDensity + 0.5f);
  }

  public static boolean isNestedScrollable(View view) {
    // First exclude any views that we always consider to be non-scrollable.
    if (view instanceof RefreshComponent) { return false; }
    boolean returnValue = view instanceof RefreshComponent ||
        view instanceof AbsListView ||
        view instanceof ScrollView ||
        view instanceof ScrollingView ||
        view instanceof WebView ||
        view instanceof NestedScrollingChild;
    return returnValue || view instanceof ViewPager || view instanceof NestedScrollingParent;
  }

  public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF returnPoint) {
    boolean returnValue;
    if (child.getVisibility() != View.VISIBLE) { return false; }
    float[] point = new float[] {x, y};
    // Moves the point into the child's coordinates; with x 100, scrollX 0 and left 40, x becomes
    // 60.
    point[0] += parent.getScrollX() - child.getLeft();
    point[1] += parent.getScrollY() - child.getTop();
    // If the parent's view coordinates are in range of child, this must be true
    returnValue = point[0] >= 0
        && point[1] >= 0
        && point[0] < child.getWidth()
        && point[1] < child.getHeight();
    if (returnValue) {
      // Subtracting the original point leaves only the offset, here -40, which callers add to
      // their PointF and later remove.
      point[0] -= x;
      point[1] -= y;
      returnPoint.set(point[0], point[1]);
    }
    return returnValue;
  }

  public static int measureHeight(View child) {
    final ViewGroup.LayoutParams lp = child.getLayoutParams();
    // Missing layout params count as match-parent width and wrap-content height.
    ViewGroup.LayoutParams params = lp == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : lp;
    final int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
    int heightSpec;
    // Width is measured against an unspecified zero-size parent; only a positive height is exact,
    // so match-parent and wrap-content heights measure unconstrained.
    if (params.height > 0) {
      heightSpec = View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY);
    } else {
      heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
    child.measure(widthSpec, heightSpec);
    return child.getMeasuredHeight();
  }

  public static float computeExponential(float input) {
    input *= 8f;
    // The input is scaled by 8 and picks a curve; at input 0.125 the second curve gives exactly
    // 0.36787945, since its exponential term is 1.
    if (input < 1f) { return (input - (1f - (float)Math.exp(-input))); }
    return (1f - (float)Math.exp(1 - input)) * 0.63212055f + 0.36787945f;
  }

  @Override public float getInterpolation(float input) {
    input = computeExponential(input) * scaleFactor;
    // Input 0 gives 0 and is returned as is; only positive results get offsetBase added.
    return input > 0f ? input + offsetBase : input;
  }

}
