/*
 * Single-method callback that receives a non-null SmartRefreshLayout instance.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface LayoutListener {
  void onLayoutReady(@NonNull SmartRefreshLayout layout);
}
