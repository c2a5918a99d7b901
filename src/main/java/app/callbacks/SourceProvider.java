package app.callbacks;

import androidx.annotation.NonNull;

import app.settings.SettingsSource;

public interface SourceProvider {
  /**
   * Must return a non-null source; callers are not expected to null-check.
   */
  @NonNull
  SettingsSource getSource();
}
