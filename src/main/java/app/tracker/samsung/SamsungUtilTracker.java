/*
 * Builds one shared TrackerTag named "SamsungUtil" when the class loads, from the provider's
 * factory, in the same way the tracker jobs build theirs.
 */
package app.tracker.samsung;

import androidx.annotation.AnyThread;

import com.mbridge.msdk.click.n;

import app.tracker.log.TrackerFactory;
import app.tracker.log.TrackerTag;
import app.tracker.provider.TrackerProvider;

/**
 * The tracker for SamsungUtil.
 */
@AnyThread
public final class SamsungUtilTracker {
  public static final TrackerTag samsungUtilTracker;

  static {
    TrackerFactory factory = TrackerProvider.factory();
    samsungUtilTracker = n.c(factory, factory, "Tracker", "SamsungUtil");
  }
}
