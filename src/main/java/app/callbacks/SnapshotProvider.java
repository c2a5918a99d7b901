/*
 * Supplies a non-null RefreshLayout on request through one getter.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface SnapshotProvider {
  @NonNull
  RefreshLayout getSnapshot();
}
