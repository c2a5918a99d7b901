package app.callbacks;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import app.settings.SettingsState;
import app.state.TransitionState;

public interface TransitionListener {

  /**
   * Restricted to the library group and subclasses; the next state comes before the previous one.
   */
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
  void onStateTransition(@NonNull SettingsState state, @NonNull TransitionState next, @NonNull TransitionState previous);
}
