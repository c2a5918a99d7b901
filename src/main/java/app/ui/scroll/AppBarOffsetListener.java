package app.ui.scroll;

import com.google.android.material.appbar.AppBarLayout;

import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;
import com.scwang.smart.refresh.layout.wrapper.RefreshContentWrapper;

/**
 * Stores whether the app bar is fully expanded or fully collapsed in the scroll state.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  public final CoordinatorLayoutListener scrollListener;

  /**
   * The RefreshContentWrapper taken here is stored as the CoordinatorLayoutListener it implements.
   */
  public AppBarOffsetListener(RefreshContentWrapper scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    boolean expanded = verticalOffset >= 0;
    // verticalOffset runs from 0 down to -totalScrollRange. With a range of 200, an offset of -200
    // is collapsed and an offset of 0 is expanded.
    boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
    scrollListener.onCoordinatorUpdate(expanded, collapsed);
  }
}
