package ui.clicks;

import android.os.Looper;

import sched.android.MainScheduler;

import cd.Scheduler;

import com.applovin.adview.a_2;

import dd.Disposable;

import o7.ClickableView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses must be ClickableView.ClickListener, because dispose casts this to reach its view.
 */
public abstract class ViewClickDisposable implements Disposable {
  public final AtomicBoolean disposed = new AtomicBoolean();

  @Override
  public final void dispose() {
	// compareAndSet makes repeated or concurrent dispose calls detach the listener at most once.
	if (disposed.compareAndSet(false, true)) {
	  if (Looper.myLooper() == Looper.getMainLooper()) {
		((ClickableView.ClickListener) this).view.setOnClickListener(null);
	  } else {
		// Detaching the listener has to happen on the main thread.
		Scheduler scheduler = MainScheduler.mainScheduler;
		if (scheduler == null)
		  throw new NullPointerException("scheduler == null");
		scheduler.scheduleDirect(new a_2(this, 3));
	  }
	}
  }

}
