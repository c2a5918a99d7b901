package app.callbacks;

import androidx.annotation.NonNull;

import app.settings.SettingsSnapshot;

public interface SnapshotProvider {
  /**
   * Must never return null; callers may use the snapshot without checking.
   */
  @NonNull
  SettingsSnapshot getSnapshot();
}
