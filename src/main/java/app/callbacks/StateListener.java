/*
 * Single-method callback taking a non-null RefreshLayout as its argument.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface StateListener {

  void onStateChanged(@NonNull RefreshLayout state);
}
