/*
 * Marker interface without members, annotated as usable from any thread.
 */
package app.jobs2;

import androidx.annotation.AnyThread;

@AnyThread
public interface Observer {
}
