/*
 * Holds one click's URL, tag, time and fallback URL in final fields set only by the constructor;
 * ClickSendJob keeps waiting while the click queue holds one.
 */
package app.tracker.jobs;

import androidx.annotation.AnyThread;

/**
 * The container used for storing the next pending click object.
 */
@AnyThread
public final class PendingClick {
  public final String clickUrl;
  public final String clickTag;
  public final long clickTime;
  public final String clickFallbackUrl;

  public PendingClick(String clickUrl, String clickTag, long clickTime, String clickFallbackUrl) {
    this.clickUrl = clickUrl;
    this.clickTag = clickTag;
    this.clickTime = clickTime;
    this.clickFallbackUrl = clickFallbackUrl;
  }

}
