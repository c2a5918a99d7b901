/*
 * Marker interface with no members; buildResult casts its instances to ActionEntry.
 */
package app.attribution;

import androidx.annotation.AnyThread;

@AnyThread
public interface ActionRequest {
}
