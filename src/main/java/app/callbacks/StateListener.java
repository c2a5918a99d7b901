package app.callbacks;

import androidx.annotation.NonNull;

import app.settings.SettingsState;

public interface StateListener {

  /**
   * The state argument is declared non-null, so implementations need not check it.
   */
  void onStateChanged(@NonNull SettingsState state);
}
