package app.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface TransitionListener {

  /**
   * Restricted to the library group and subclasses; the previous state comes before the next one.
   */
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
  void onStateTransition(@NonNull RefreshLayout state, @NonNull RefreshState previous, @NonNull RefreshState next);
}
