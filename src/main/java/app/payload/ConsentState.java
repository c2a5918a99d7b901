package app.payload;

import androidx.annotation.AnyThread;

/**
 * Describes a consent state.
 */
@AnyThread
public interface ConsentState {

}
