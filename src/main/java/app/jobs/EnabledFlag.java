package app.jobs;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

/**
 * Immutable encapsulation for representing whether or not something is enabled.
 */
@AnyThread
public final class EnabledFlag {

    /**
     * Boolean value that is used to either enable or disable the feature.
     */
    public final boolean enabled;

    public EnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Shortcut for new EnabledFlag(true); each call returns a new instance, not a shared one.
     */
    @NonNull public static EnabledFlag createEnabled() {
        return new EnabledFlag(true);
    }
}
