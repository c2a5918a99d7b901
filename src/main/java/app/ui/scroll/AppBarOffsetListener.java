package app.ui.scroll;

import com.google.android.material.appbar.AppBarLayout;

import app.callbacks.ScrollStateListener;
import app.ui.state.ScrollState;

/**
 * Stores whether the app bar is fully expanded or fully collapsed in the scroll state.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  public final ScrollStateListener scrollListener;

  /**
   * The listener is stored as ScrollStateListener, but onOffsetChanged casts it back to
   * ScrollState, so any other implementation would fail there.
   */
  public AppBarOffsetListener(ScrollState scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    boolean expanded = verticalOffset >= 0;
    // verticalOffset runs from 0 down to -totalScrollRange. With a range of 200, an offset of -200
    // is collapsed and an offset of 0 is expanded.
    boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset <= 0;
    ScrollState state = (ScrollState)scrollListener;
    state.appBarExpanded = expanded;
    state.appBarCollapsed = collapsed;
  }
}
