package ui.clicks;

import android.os.Looper;

import sched.android.MainScheduler;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses detach their view's click listener in onDispose, which runs on the main thread.
 */
public abstract class ViewClickDisposable implements Disposable {
  public final AtomicBoolean disposed = new AtomicBoolean();

  @Override
  public final void dispose() {
	// compareAndSet makes repeated or concurrent dispose calls detach the listener at most once.
	if (disposed.compareAndSet(false, true)) {
	  if (Looper.myLooper() == Looper.getMainLooper()) {
		onDispose();
	  } else {
		// Detaching the listener has to happen on the main thread.
		Scheduler scheduler = MainScheduler.mainScheduler;
		if (scheduler == null)
		  throw new NullPointerException("scheduler == null");
		scheduler.scheduleDirect(this::onDispose);
	  }
	}
  }

  @Override
  public final boolean isDisposed() {
	return disposed.get();
  }

  protected abstract void onDispose();
}
