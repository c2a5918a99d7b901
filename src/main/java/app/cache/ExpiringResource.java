/*
 * Interface for a resource pair with an expiry time and validity checks, callable from any thread.
 */
package app.cache;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import app.resource.Resource;

@AnyThread
public interface ExpiringResource {
  long getExpiry();

  boolean isValid();

  boolean isExpired();

  @NonNull
  Resource getPrimary();

  @NonNull
  Resource getSecondary();
}
