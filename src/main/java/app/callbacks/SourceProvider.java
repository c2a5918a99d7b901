/*
 * Supplies a non-null RefreshContent on request through one getter.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshContent;

public interface SourceProvider {
  @NonNull
  RefreshContent getSource();
}
